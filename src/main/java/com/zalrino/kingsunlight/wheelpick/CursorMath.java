package com.zalrino.kingsunlight.wheelpick;

import java.util.HashMap;
import java.util.Map;

/**
 * Geometry of the colour wheel's cursor, in coordinates centred on the wheel.
 */
public class CursorMath {

    /**
     * The point of the circle of radius r (about the centre) in the direction of (x, y), as the
     * floats "x" and "y"; the centre itself projects to the top of the circle.
     */
    public static Map<String, Object> projectOntoCircle(float x, float y, float r) {
        double length = Math.sqrt(x * x + y * y);
        Map<String, Object> point = new HashMap<>();
        point.put("x", length == 0 ? 0f : (float) (x * r / length));
        point.put("y", length == 0 ? -r : (float) (y * r / length));
        return point;
    }
}
