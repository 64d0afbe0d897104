/*
 * Checks that the Koin graph App starts can build every definition in its root scope. The
 * definitions are read through Koin internals and each is resolved by its primary type and
 * qualifier. The innermost cause of each failure is collected, so a single assertion lists every
 * broken definition at once.
 */
package com.mivelio.wory.core.di

import backend.BackendServer
import com.mivelio.wory.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import kotlin.reflect.KClass
import org.koin.core.annotation.KoinInternal
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The old generation's Koin graph as the application starts it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class KoinModulesTest {
    private val server = BackendServer.start()

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @OptIn(KoinInternal::class)
    @Suppress("UNCHECKED_CAST")
    @Test
    fun everyDefinitionResolves() {
        val koin = GlobalContext.get()
        val definitions = koin.scopeRegistry.rootScope._scopeDefinition.definitions
        // Keeps an empty or partly loaded graph from passing with no failures.
        assertTrue(definitions.size > 150)
        val failures = definitions.mapNotNull { definition ->
            runCatching { koin.get(definition.primaryType as KClass<Any>, definition.qualifier, null) }.exceptionOrNull()
                ?.let { "${definition.primaryType.simpleName}: ${generateSequence(it) { e -> e.cause }.last().message}" }
        }
        assertEquals(emptyList<String>(), failures)
    }
}
