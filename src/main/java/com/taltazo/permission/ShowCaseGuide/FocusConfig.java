/*
 * Holds the shape and integer geometry of a focus area: left, top, right, radius and padding. It
 * has getters for all of these and setters for all but right, and it does no checking or
 * computation of its own. Because the fields are package-private, code in the same package can
 * also set them directly.
 */
package com.taltazo.permission.ShowCaseGuide;

public class FocusConfig {
    FocusShape shape;
    int left;
    int top;
    int right;
    int radius;
    int padding;

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getRadius() {
        return radius;
    }

    public FocusShape getShape(){
        return shape;
    }

    public int getPadding() {
        return padding;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setShape(FocusShape shape) {
        this.shape = shape;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }
}
