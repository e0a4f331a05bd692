/*
 * Groups three lists, carousel, abs and article, each of its own element type. None is assigned by
 * this class's methods, so each getter returns null until the object is filled from outside.
 */
package com.bh.babyhouse.bean;

import java.util.List;

public class IndexTopData {

    private List<Carousel> carousel;
    private List<Abs> abs;
    private List<Article> article;

    public List<Carousel> getCarousel() {
        return carousel;
    }

    public List<Abs> getAbs() {
        return abs;
    }

    public List<Article> getArticle() {
        return article;
    }
}
