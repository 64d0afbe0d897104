/*
 * Checks at the use-case level, with no UI, that EmailRepository's code verification fails for a
 * code the server did not send. A Koin application built from oldGenerationKoin supplies the
 * repository's first dependency, and a private "email" preferences file supplies its second.
 * @After stops the server and closes that Koin application.
 */
package com.mivelio.wory.ui.login.email

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import backend.oldGenerationKoin
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.ui.login.email.confirm.usecase.VerifyCode
import com.mivelio.wory.ui.login.email.request.repository.EmailRepository
import com.mivelio.wory.ui.login.email.request.usecase.SendEmail
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The old generation's e-mail login refuses a code the server did not mail. */
@RunWith(RobolectricTestRunner::class)
class EmailLoginTest {
    private val server = BackendServer.start()
    private val preferences = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("email", Context.MODE_PRIVATE)
    private val koin = oldGenerationKoin(preferences)
    /**
     * The repository's first dependency is resolved from this Koin application, and preferences
     * are passed directly.
     */
    private val repository = EmailRepository.EmailRepositoryImpl(koin.koin.get(), preferences)

    @After
    fun stop() {
        server.stop()
        koin.close()
    }

    @Test
    fun aWrongCodeIsAFailure() = runBlocking {
        val email = "frank@example.com"
        // A code is sent first so the address has a real mailed code that the guess below must not
        // match.
        SendEmail(repository).run(SendEmail.SendEmailParams(email))

        // result folds both outcomes into one value with identity functions, so the assertion can
        // check which kind it is.
        val result = VerifyCode(repository).run(VerifyCode.VerifyCodeParams("000000", email)).result({ it }, { it })

        // A mismatched code must come back as Failure.OtherError, not as success or another
        // failure kind.
        assertTrue(result is Failure.OtherError)
    }
}
