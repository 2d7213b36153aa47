/*
 * Keeps contour points in the order they were added; getPoints returns the live list, so changes
 * made through it change the contour and its length.
 */
package edu.renmefen.si.core.services.collection.array2D;

import edu.renmefen.si.core.services.geometry.IJ;

import java.util.ArrayList;
import java.util.List;

public class ImgContour {

    private List<IJ> points = new ArrayList<>();

    public void addPoint(int x, int y) {
        points.add(new IJ(x, y));
    }

    public IJ getPoint(int index) {
        return points.get(index);
    }

    public List<IJ> getPoints() {
        return points;
    }

    public int length() {
        return points.size();
    }
}
