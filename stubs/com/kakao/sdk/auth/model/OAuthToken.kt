// Stand-in for the Kakao SDK sign-in.
package com.kakao.sdk.auth.model

class OAuthToken(val accessToken: String)
