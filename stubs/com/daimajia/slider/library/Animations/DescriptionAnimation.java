// Stand-in for AndroidImageSlider's DescriptionAnimation. It animates a slide's description text;
// the app's slides (DefaultSliderView) carry no description, so there is nothing to animate.
package com.daimajia.slider.library.Animations;

public class DescriptionAnimation {
}
