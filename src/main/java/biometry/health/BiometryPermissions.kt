package biometry.health

interface BiometryPermissions {
    fun requestBpmPermission()
    fun requestStepsPermission()
    fun refreshPermissions()
}
