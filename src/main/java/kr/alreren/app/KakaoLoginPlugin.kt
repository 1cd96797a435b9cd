package kr.alreren.app

import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.KakaoSdk
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.user.UserApiClient

// 네이티브 카카오 로그인 플러그인
// 앱에서 직접 로그인해 카카오 액세스 토큰을 웹에 넘긴다
@CapacitorPlugin(name = "KakaoLogin")
class KakaoLoginPlugin : Plugin() {

    // 카카오 SDK가 초기화됐는지(→ 플러그인 사용 가능 여부)
    private var ready = false

    override fun load() {
        // 카카오 네이티브 앱 키(strings.xml)로 SDK 초기화
        val nativeKey = context.getString(R.string.kakao_native_key)
        // With a blank key the SDK is never initialised and ready stays false, so isAvailable
        // reports false and login rejects with "unavailable".
        if (nativeKey.isNotBlank()) {
            KakaoSdk.init(context, nativeKey)
            ready = true
        }
    }

    // 플러그인 사용 가능 여부 반환
    @PluginMethod
    fun isAvailable(call: PluginCall) {
        call.resolve(JSObject().put("available", ready))
    }

    // 네이티브 카카오 로그인 → 카카오 액세스 토큰 반환
    @PluginMethod
    fun login(call: PluginCall) {
        if (!ready) {
            call.reject("카카오 네이티브 앱 키 없이 빌드된 앱이에요.", "unavailable")
            return
        }
        // Both login flows need an Activity. Without one the call rejects before the SDK is
        // touched.
        val act = activity ?: run {
            call.reject("화면이 없어요.", "fail")
            return
        }
        val client = UserApiClient.instance

        // 성공/실패 콜백을 공통 처리
        val callback = { token: OAuthToken?, error: Throwable? ->
            if (token != null) {
                // Only the access token reaches the web side. The rest of OAuthToken is dropped.
                call.resolve(JSObject().put("accessToken", token.accessToken))
            } else if (error is ClientError && error.reason == ClientErrorCause.Cancelled) {
                call.reject("카카오 로그인을 취소했어요.", "cancel")
            } else {
                // A null token with a null error still rejects, using the fixed message.
                call.reject(error?.message ?: "카카오 로그인에 실패했어요.", "fail")
            }
        }

        // 로그인 시도는 UI 스레드에서 시작
        act.runOnUiThread {
            // Any KakaoTalk error other than a user cancel falls back to account login. A cancel
            // rejects with "cancel" instead of opening a second login screen.
            if (client.isKakaoTalkLoginAvailable(act)) {
                // 카카오톡 앱으로 로그인
                client.loginWithKakaoTalk(act) { token, error ->
                    if (error is ClientError && error.reason == ClientErrorCause.Cancelled) {
                        // 사용자 취소 → 카카오계정 로그인으로 대체하지 않고 그대로 알림
                        callback(null, error)
                    } else if (token != null) {
                        callback(token, null)
                    } else {
                        // 카카오톡 로그인 실패 시 카카오계정 로그인으로 대체
                        client.loginWithKakaoAccount(act, callback = callback)
                    }
                }
            } else {
                // 카카오톡 로그인 불가 → 카카오계정 로그인
                client.loginWithKakaoAccount(act, callback = callback)
            }
        }
    }
}
