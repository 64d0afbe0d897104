package biometry.health

interface BiometryPermissions {
    fun requestBpmPermission()
    fun requestStepsPermission()
    fun refreshPermissions()

    /** What the profile's share buttons ask for: steps and heart rate. */
    fun request() {
        requestStepsPermission()
        requestBpmPermission()
    }
}
