// Stand-in for the chart library's com.scichart.data.numerics.pointresamplers
// .NativePointResamplerFactory (commercial AAR, native code not available): the series draw every
// visible point, so nothing is resampled.
package com.scichart.data.numerics.pointresamplers;

public final class NativePointResamplerFactory {
}
