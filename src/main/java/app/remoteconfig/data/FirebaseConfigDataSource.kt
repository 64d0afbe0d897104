package app.remoteconfig.data

import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import dk.h_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.tasks.await
import java.util.TreeSet

class FirebaseConfigDataSource(
    private val remoteConfigDefaults: tl.a_2<Set<AttributesProvider>>,
) : FlagProvider {

    // Enum per a indicar l'estat de la càrrega
    enum class LoadState { NONE, SUCCESS, LOADING, ERROR }

    val remoteConfig = FirebaseApp.getInstance().get(ck.e_2::class.java).b("firebase")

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
            .map {
                val getHandler = remoteConfig.g
                // Primer la configuració activada, després els valors per defecte
                val activatedValue = h_2.e(getHandler.c, key)
                if (activatedValue != null) {
                    // A value matching neither pattern is ignored here and the getHandler.d lookup
                    // decides instead.
                    if (h_2.e.matcher(activatedValue).matches()) {
                        // getHandler.a runs only when the value comes from getHandler.c, never for
                        // getHandler.d values.
                        getHandler.a(key, h_2.b(getHandler.c))
                        return@map true
                    }
                    if (h_2.f.matcher(activatedValue).matches()) {
                        getHandler.a(key, h_2.b(getHandler.c))
                        return@map false
                    }
                }
                val defaultValue = h_2.e(getHandler.d, key)
                if (defaultValue != null) {
                    when {
                        h_2.e.matcher(defaultValue).matches() -> true
                        h_2.f.matcher(defaultValue).matches() -> false
                        else -> {
                            // Missing or unmatched values yield false after the h_2.f call.
                            h_2.f(key, "Boolean")
                            false
                        }
                    }
                } else {
                    h_2.f(key, "Boolean")
                    false
                }
            }
    }

    override fun observeString(key: String): Flow<String> {
        return keysFlow()
            .filter { it.contains(key) }
            .map {
                val getHandler = remoteConfig.g
                h_2.e(getHandler.c, key)?.also {
                    getHandler.a(key, h_2.b(getHandler.c))
                } ?: h_2.e(getHandler.d, key) ?: run {
                    h_2.f(key, "String")
                    ""
                }
            }
    }

    override fun observeChanges(): Flow<*> {
        return ChangesFlow(ChangesKeysFlow(keysFlow()), this)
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
        if (status.value == LoadState.LOADING) return // Evitem càrregues simultànies
        if (status.value == LoadState.SUCCESS) return // Evitem càrregues inútils

        try {
            // Actualitzem estat a "Loading"
            status.value = LoadState.LOADING

            // An empty provider set makes reduce throw; the catch below turns that into ERROR, and
            // no keys are published.
            remoteConfig.c(remoteConfigDefaults.get().map { it.getAttributes() }.reduce { acc, it -> acc + it }).await()

            // Descarrega la configuració remota amb expiració 0
            val fetchHandler = remoteConfig.f
            fetchHandler.f.b().continueWithTask(fetchHandler.c, dk.f_2(fetchHandler, 0L)).onSuccessTask(x4.c_2.k).await()
            remoteConfig.a().await()

            // Obtenim les claus amb el prefix "android_" amb un TreeSet (ordenats)
            val getHandler = remoteConfig.g
            // The TreeSet sorts the keys and keeps one copy of a key found in both lookups.
            val allKeys = TreeSet<String>()
            listOf(getHandler.c, getHandler.d).onEach { cache ->
                h_2.b(cache)?.let { allKeys += h_2.d("android_", it) }
            }

            // Actualitzem el StateFlow amb las claus
            keys.value = allKeys

            // Actualitzem estat a "Success"
            status.value = LoadState.SUCCESS

        } catch (e: Exception) {
            // Client exceptions skip the zn.a_2.a.d call, but every failure still ends in ERROR so
            // the next collection retries.
            if (e !is FirebaseRemoteConfigClientException) zn.a_2.a.d(e)
            status.value = LoadState.ERROR
        }
    }
}
