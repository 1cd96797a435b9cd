// Stand-in for the Kakao SDK sign-in.
package com.kakao.sdk.common.model

enum class ClientErrorCause { Cancelled }

class ClientError(val reason: ClientErrorCause) : Exception(reason.name)
