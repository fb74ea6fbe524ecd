/*
 * Process-wide premium flag, created eagerly with the class. The StateFlow starts false until
 * billing sets it and keeps only the latest value, so isPremium reads whatever was last set.
 */
package premium

import kotlinx.coroutines.flow.MutableStateFlow

class PremiumManager private constructor() {
    val premiumState = PremiumState()

    fun isPremium() = premiumState.premiumFlow.value

    fun setPremium(isPremium: Boolean) {
        premiumState.premiumFlow.value = isPremium
    }

    class PremiumState {
        val premiumFlow = MutableStateFlow(false)
    }

    companion object {
        private val instance = PremiumManager()

        fun getInstance() = instance
    }
}
