package app.util

import app.mapper.SenseMapping
import app.remoteconfig.data.FlagProvider
import app.vibration2.VibrationSettingDataSource
import data.sessions.SessionsCountSource
import nickname.NicknameValidator

/**
 * Holds one dependency for the class built around it; each user reads it under the name of what
 * it holds (the service, the flag provider, a data source).
 */
class DependencyHolder(private val dependency: Any) {
    val service: Any get() = dependency
    val onboardingDataSource: Any get() = dependency
    val flagProvider: FlagProvider get() = dependency as FlagProvider
    val remoteConfig: FlagProvider get() = dependency as FlagProvider
    val senseMapping: SenseMapping get() = dependency as SenseMapping
    val vibrationSettingDataSource: VibrationSettingDataSource get() = dependency as VibrationSettingDataSource
    val storage: SessionsCountSource get() = dependency as SessionsCountSource
    val nicknameChecker: NicknameValidator get() = dependency as NicknameValidator
}
