/*
 * Runs KakaoLoginPlugin in a Robolectric MainActivity against the stubbed Kakao client, whose
 * logins queue in signIns until answer pops the oldest, checks its screen and fires its callback.
 * The PluginCall then holds the resolved data or a (code, message) rejection. Under mcc999, login
 * uses the account screen until Kakao Talk is installed, then uses Talk, falling back to the
 * account only on Talk errors that are not a cancel.
 */
package kr.alreren.app

import android.content.pm.PackageInfo
import com.getcapacitor.PluginCall
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.user.UserApiClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class KakaoLoginPluginTest {
    /**
     * UserApiClient.instance is a singleton, so pending sign-ins are cleared for each new test
     * instance.
     */
    private val signIns = UserApiClient.instance.signIns.apply { clear() }
    /**
     * setup runs onCreate, which loads the plugin; single fails unless exactly one plugin is
     * registered.
     */
    private val plugin = Robolectric.buildActivity(MainActivity::class.java).setup().get().plugins.single() as KakaoLoginPlugin

    private fun call(method: (PluginCall) -> Unit) = PluginCall().also(method)

    // The person at the oldest sign-in answers it.
    private fun answer(screen: String, token: OAuthToken?, error: Throwable? = null) {
        val (opened, callback) = signIns.removeAt(0)
        assertEquals(screen, opened)
        callback(token, error)
    }

    @Test
    fun withoutKeyIsUnavailable() {
        assertEquals(false, call(plugin::isAvailable).data!!["available"])
        assertEquals("unavailable", call(plugin::login).error!!.first)
    }

    @Test
    @Config(qualifiers = "mcc999")
    fun withKeyLogsIn() {
        assertEquals(true, call(plugin::isAvailable).data!!["available"])
        val call = call(plugin::login)
        answer("KakaoAccount", OAuthToken("token"))
        assertEquals("token", call.data!!["accessToken"])

        shadowOf(plugin.context.packageManager).installPackage(PackageInfo().apply { packageName = "com.kakao.talk" })
        val calls = List(3) { call(plugin::login) }
        answer("KakaoTalk", OAuthToken("talk"))
        answer("KakaoTalk", null, ClientError(ClientErrorCause.Cancelled))
        answer("KakaoTalk", null, Exception("talk down"))
        // This is the account retry that was queued while the previous Talk error was being
        // answered.
        answer("KakaoAccount", null, Exception("account down"))
        assertEquals("talk", calls[0].data!!["accessToken"])
        assertEquals("cancel", calls[1].error!!.first)
        assertEquals("fail" to "account down", calls[2].error)
    }
}
