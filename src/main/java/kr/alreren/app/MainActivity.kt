/*
 * Registers the Kakao login plugin before super.onCreate, so the bridge loads it at startup.
 */
package kr.alreren.app

import android.os.Bundle
import com.getcapacitor.BridgeActivity

class MainActivity : BridgeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        registerPlugin(KakaoLoginPlugin::class.java)
        super.onCreate(savedInstanceState)
    }
}
