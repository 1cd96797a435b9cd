// Stand-in for the Kakao SDK sign-in.
// Each login waits in signIns until a test answers it.
package com.kakao.sdk.user

import android.content.Context
import com.kakao.sdk.auth.model.OAuthToken

class UserApiClient {
    val signIns = mutableListOf<Pair<String, (OAuthToken?, Throwable?) -> Unit>>()

    fun isKakaoTalkLoginAvailable(context: Context) = runCatching { context.packageManager.getPackageInfo("com.kakao.talk", 0) }.isSuccess

    fun loginWithKakaoTalk(context: Context, callback: (OAuthToken?, Throwable?) -> Unit) { signIns += "KakaoTalk" to callback }

    fun loginWithKakaoAccount(context: Context, callback: (OAuthToken?, Throwable?) -> Unit) { signIns += "KakaoAccount" to callback }

    companion object { val instance = UserApiClient() }
}
