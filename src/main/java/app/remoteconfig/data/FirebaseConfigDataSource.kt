package app.remoteconfig.data

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import java.util.TreeSet
import javax.inject.Provider

class FirebaseConfigDataSource(
    private val remoteConfigDefaults: Provider<Set<AttributesProvider>>,
) : FlagProvider {

    // Enum per a indicar l'estat de la càrrega
    enum class LoadState { NONE, SUCCESS, LOADING, ERROR }

    val remoteConfig = FirebaseRemoteConfig.getInstance()

    // StateFlow per seguiment
    private val status = MutableStateFlow(LoadState.NONE)
    /**
     * Stays empty until a load succeeds; keysFlow drops empty sets, so observers emit nothing
     * before then.
     */
    private val keys = MutableStateFlow(emptySet<String>())

    override fun observeBoolean(key: String): Flow<Boolean> {
        return keysFlow()
            .filter { it.contains(key) }
            .map { remoteConfig.getBoolean(key) }
    }

    override fun observeString(key: String): Flow<String> {
        return keysFlow()
            .filter { it.contains(key) }
            .map { remoteConfig.getString(key) }
    }

    override fun observeChanges(): Flow<*> {
        return ConfigDoubleFlow(ConfigKeysFlow(keysFlow()), this)
    }

    /**
     * Flux de claus de remote config; en començar carrega la configuració si no hi ha cap
     * càrrega en curs ni feta. Només emet conjunts no buits.
     */
    fun keysFlow(): Flow<Set<String>> = keys
        .onStart { refresh() }
        .filter { it.isNotEmpty() }

    // Emet valors en el flow per a avisar als listeners que pot obtindre el valor que vulga
    private suspend fun refresh() {
        // NONE and ERROR both fall through, so a collector arriving after a failure starts a new
        // load, while SUCCESS makes every later collection reuse the stored keys.
        // A collector that comes during a load waits for its end, and loads itself if that load ended without keys
        // (failed, or cancelled with the collector that started it).
        while (status.value == LoadState.LOADING) status.first { it != LoadState.LOADING } // Evitem càrregues simultànies
        if (status.value == LoadState.SUCCESS) return // Evitem càrregues inútils

        try {
            // Actualitzem estat a "Loading"
            status.value = LoadState.LOADING

            // An empty provider set makes reduce throw; the catch below turns that into ERROR, and
            // no keys are published.
            remoteConfig.setDefaultsAsync(remoteConfigDefaults.get().map { it.getAttributes() }.reduce { acc, it -> acc + it }).await()

            // Descarrega la configuració remota amb expiració 0
            remoteConfig.fetch(0L).await()
            remoteConfig.activate().await()

            // Obtenim les claus amb el prefix "android_" amb un TreeSet (ordenats)
            // The TreeSet sorts the keys; activated and default keys come once each.
            val allKeys = TreeSet(remoteConfig.getKeysByPrefix("android_"))

            // Actualitzem el StateFlow amb las claus
            keys.value = allKeys

            // Actualitzem estat a "Success"
            status.value = LoadState.SUCCESS

        } catch (e: Exception) {
            // Client exceptions are not logged, but every failure still ends in ERROR so
            // the next collection retries.
            if (e !is FirebaseRemoteConfigClientException) Timber.d(e)
            status.value = LoadState.ERROR
        }
    }
}
