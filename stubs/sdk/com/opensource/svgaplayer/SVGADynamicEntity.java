// Stand-in for SVGAPlayer (not served): the texts and images that replace layers of an animation.
// There is no renderer here, so they are not drawn anywhere.
package com.opensource.svgaplayer;

import android.text.StaticLayout;

public class SVGADynamicEntity {
    public void setDynamicText(StaticLayout layout, String forKey) {
    }

    public void setDynamicImage(String url, String forKey) {
    }
}
