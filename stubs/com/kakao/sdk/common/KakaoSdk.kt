// Stand-in for the Kakao SDK sign-in.
package com.kakao.sdk.common

import android.content.Context

object KakaoSdk {
    fun init(context: Context, appKey: String) {}
}
