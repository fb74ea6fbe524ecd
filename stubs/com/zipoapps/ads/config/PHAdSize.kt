// Stand-in for the ad SDK's banner sizes.
package com.zipoapps.ads.config

class PHAdSize {
    enum class SizeType { ADAPTIVE_ANCHORED }
}
