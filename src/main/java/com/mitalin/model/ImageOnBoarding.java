/*
 * Holds the three int values of one intro page, fixed at construction because the fields are
 * final.
 */
package com.mitalin.model;

/**
 * One intro page: its picture, subtitle and title resources.
 */
public class ImageOnBoarding {

    private final int imageOnBoarding;

    private final int subTitleOnBoarding;

    private final int titleOnBoarding;

    /**
     * The order is image, subtitle, then title, so swapping the last two int arguments still
     * compiles but mislabels the page.
     */
    public ImageOnBoarding(int imageOnBoarding, int subTitleOnBoarding, int titleOnBoarding) {
        this.imageOnBoarding = imageOnBoarding;
        this.subTitleOnBoarding = subTitleOnBoarding;
        this.titleOnBoarding = titleOnBoarding;
    }

    public int getImageOnBoarding() {
        return imageOnBoarding;
    }

    public int getSubTitleOnBoarding() {
        return subTitleOnBoarding;
    }

    public int getTitleOnBoarding() {
        return titleOnBoarding;
    }
}
