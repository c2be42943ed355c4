/*
 * Two public mutable float coordinates, both zero by default, with no behaviour.
 */
package com.ai.ai_disc;

/** A point in image pixels (Farmer_Result_identify's bounding-box corners). */
public class Point {
    public float x;
    public float y;
}
