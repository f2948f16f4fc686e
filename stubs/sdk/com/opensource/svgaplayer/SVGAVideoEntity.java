// Stand-in for SVGAPlayer (not served): a parsed animation. There is no renderer here, so it holds
// no frames.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
