// Stand-in for the Kakao SDK sign-in.
// Each login waits in signIns until a test answers it.
package com.kakao.sdk.user

import android.content.Context
import com.kakao.sdk.auth.model.OAuthToken

typealias LoginCallback = (token: OAuthToken?, error: Throwable?) -> Unit

class UserApiClient {
    val signIns = mutableListOf<Pair<String, LoginCallback>>()

    fun isKakaoTalkLoginAvailable(context: Context) = runCatching { context.packageManager.getPackageInfo("com.kakao.talk", 0) }.isSuccess

    fun loginWithKakaoTalk(context: Context, callback: LoginCallback) { signIns += "KakaoTalk" to callback }

    fun loginWithKakaoAccount(context: Context, callback: LoginCallback) { signIns += "KakaoAccount" to callback }

    companion object { val instance = UserApiClient() }
}
