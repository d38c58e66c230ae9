/*
 * Static helpers for 2D hit testing in y-down screen coordinates, plus a few type checks on lists
 * and maps and some small conversions. The box tests are the base layer: the line tests widen a
 * segment into a padded bounding box, then rotate the point into the segment's frame and reuse the
 * point test. The rotated-rectangle test builds corners with RotatePoint and compares projected
 * intervals from projectVertices. The pixel tests either paint one shape into an ARGB buffer and
 * mask it with the other using SRC_IN, or compare alpha pixel by pixel. No mutable state is
 * shared; the only field is a constant letter table, so calls can come in any order.
 */
package com.veldabex.utils;

import com.veldabex.containers.FPoint;
import com.veldabex.containers.FRectangle;
import com.veldabex.list.ObservableList;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JLabel;

public class GeneralUtils {
    
    //STATIC VARIABLES
    private static final String[] alphabet = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    
    /**
     * Verifica se um ponto colide com um retângulo.
     *
     * @param pointX A coordenada X do ponto.
     * @param pointY A coordenada Y do ponto.
     * @param rectX A coordenada X do canto superior esquerdo do retângulo.
     * @param rectY A coordenada Y do canto superior esquerdo do retângulo.
     * @param width A largura do retângulo.
     * @param height A altura do retângulo.
     * @return true se o ponto colide com o retângulo, false caso contrário.
     */
    public static boolean checkForCollitionPoint(int pointX, int pointY, int rectX, int rectY, int width, int height) {
        // All four edges are inclusive, so point (10,10) is inside rect (0,0,10,10). A negative
        // width or height makes rectX + width smaller than rectX, so every point then returns
        // false.
        if (pointX >= rectX && pointX <= rectX + width &&
                pointY >= rectY && pointY <= rectY + height) {
            return true; // Colisão ocorreu
        } else {
            return false; // Sem colisão
        }
    }

    /**
     * Double overload with the same inclusive edges; checkForCollitionPointAndLine calls it with
     * its double values.
     */
    public static boolean checkForCollitionPoint(double pointX, double pointY, double rectX, double rectY, double width, double height) {
        if (pointX >= rectX && pointX <= rectX + width &&
                pointY >= rectY && pointY <= rectY + height) {
            return true; // Colisão ocorreu
        } else {
            return false; // Sem colisão
        }
    }

    /**
     * Float overload with the same inclusive edges; getPointForCollitionPointAndLine uses it for
     * both its coarse and its rotated test.
     */
    public static boolean checkForCollitionPoint(float pointX, float pointY, float rectX, float rectY, float width, float height) {
        if (pointX >= rectX && pointX <= rectX + width &&
                pointY >= rectY && pointY <= rectY + height) {
            return true; // Colisão ocorreu
        } else {
            return false; // Sem colisão
        }
    }

    public static boolean checkForColisionRotatingPoint(float pointX, float pointY, float rectX, float rectY, float width, float height, float rotation, float scaleX, float scaleY){
        // The offset is measured from the rectangle's top-left corner, so the rotation by
        // -rotation radians turns the point about that corner and not about the centre.
        float dx = pointX - rectX;
        float dy = pointY - rectY;
        // Traced at rotation 0, where cos is 1 and sin is 0: rotatedX becomes pointX + width *
        // scaleX, so with scaleX and scaleY at 0 the result equals the plain point test.
        float rotatedX = (float) (dx * Math.cos(-rotation) - dy * Math.sin(-rotation)) + rectX + width * scaleX;
        float rotatedY = (float) (dx * Math.sin(-rotation) + dy * Math.cos(-rotation)) + rectY + height * scaleY;
        if (rotatedX >= rectX && rotatedX <= rectX + width && rotatedY >= rectY && rotatedY <= rectY + height) {
            return true; // Colisão ocorreu
        } else {
            return false; // Sem colisão
        }
    }

    /**
     * Unlike the point tests, the comparisons are strict, so boxes that only share an edge do not
     * collide. With (0,0,10,10) and (10,0,5,5), 0 + 10 > 10 is false, so the result is false. Sums
     * such as x1 + w1 can wrap past Integer.MAX_VALUE.
     */
    public static boolean checkForCollition(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2){
        if ((x1 < x2 + w2) && (x1 + w1 > x2) &&
                    (y1 < y2 + h2) && (y1 + h1 > y2)) {
            return true; // Colisão ocorreu
        } else {
            return false; // Sem colisão
        }
    }

    /**
     * Float overload with the same strict edges; the image-based checkForPixelCollition uses it as
     * its early-out.
     */
    public static boolean checkForCollition(float x1, float y1, float w1, float h1, float x2, float y2, float w2, float h2){
        if ((x1 < x2 + w2) && (x1 + w1 > x2) &&
                    (y1 < y2 + h2) && (y1 + h1 > y2)) {
            return true; // Colisão ocorreu
        } else {
            return false; // Sem colisão
        }
    }

    /**
     * Double overload with the same strict edges.
     */
    public static boolean checkForCollition(double x1, double y1, double w1, double h1, double x2, double y2, double w2, double h2){
        if ((x1 < x2 + w2) && (x1 + w1 > x2) &&
                    (y1 < y2 + h2) && (y1 + h1 > y2)) {
            return true; // Colisão ocorreu
        } else {
            return false; // Sem colisão
        }
    }

    /**
     * Calcula o ponto de colisão entre um ponto e uma linha com uma espessura dada.
     *
     * @param pointX A coordenada X do ponto.
     * @param pointY A coordenada Y do ponto.
     * @param x1 A coordenada X do primeiro ponto da linha.
     * @param y1 A coordenada Y do primeiro ponto da linha.
     * @param x2 A coordenada X do segundo ponto da linha.
     * @param y2 A coordenada Y do segundo ponto da linha.
     * @param lineThickness A espessura da linha.
     * @return O ponto de colisão entre o ponto e a linha, ou null se não houver colisão.
     */
    public static FPoint getPointForCollitionPointAndLine(float pointX, float pointY, float x1, float y1, float x2, float y2, float lineThickness) {
        // point stays null unless both the coarse box test and the rotated test pass, so callers
        // must treat null as no hit.
        FPoint point = null;

        // Determinar as extremidades da linha
        float startX = x1;
        float startY = y1;
        float endX = x2;
        float endY = y2;

        // Ordenar as extremidades da linha para obter o retângulo delimitador
        if (x2 < x1) {
            // The endpoints are sorted on each axis separately, so the bounding box is right even
            // when the segment runs right to left or bottom to top. The rotated step below still
            // uses the unsorted x1, y1.
            startX = x2;
            endX = x1;
        }
        if (y2 < y1) {
            startY = y2;
            endY = y1;
        }

        // Definir limites do retângulo que delimita a linha
        float minX = startX - lineThickness/2;
        // Each side is padded by half the thickness so points beside the segment still pass the
        // coarse test. For example, segment (0,0)-(10,0) with thickness 4 gives the box x -2..12,
        // y -2..2.
        float maxX = endX + lineThickness/2;
        float minY = startY - lineThickness/2;
        float maxY = endY + lineThickness/2;

        // Verificar colisão com o retângulo que delimita a linha
        if (checkForCollitionPoint(pointX, pointY, minX, minY, maxX - minX, maxY - minY)) {
            // Calcular o ângulo da linha
            float angle = (float) Math.atan2(y2 - y1, x2 - x1);

            // Transformar o ponto para o sistema de coordenadas da linha rotacionada
            float dx = pointX - x1;
            // The offset is taken from the first endpoint, and rotating it by -angle lays the
            // segment along the positive x axis. xRot becomes the distance along the segment and
            // yRot the signed distance to its side. For example, with segment (0,0)-(0,10) and
            // point (1,5), the angle is π/2, so xRot = 5 and yRot = -1.
            float dy = pointY - y1;
            float xRot = (float) (dx * Math.cos(-angle) - dy * Math.sin(-angle));
            float yRot = (float) (dx * Math.sin(-angle) + dy * Math.cos(-angle));

            // Verificar a colisão com o retângulo rotacionado
            if (checkForCollitionPoint(x1 + xRot, y1 + yRot, x1, y1 - lineThickness/2, (float) Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2)), lineThickness)) {
                // Calcular o ponto de colisão no sistema de coordenadas original
                float collisionX = x1 + (float) (xRot * Math.cos(angle));
                // The rotated test passes only when 0 ≤ xRot ≤ length and |yRot| ≤ thickness/2, so
                // points past either end are rejected even inside the padded box. The returned
                // point is xRot carried back along the segment's direction, which is the foot of
                // the perpendicular. In the example above that gives (0,5).
                float collisionY = y1 + (float) (xRot * Math.sin(angle));

                point = new FPoint(collisionX, collisionY);
            }
        }

        return point;
    }

    /**
     * Same two-stage test as getPointForCollitionPointAndLine, in double precision, returning only
     * whether the point hit.
     */
    public static boolean checkForCollitionPointAndLine(double pointX, double pointY, double x1, double y1, double x2, double y2, double thickness) {
        // Determinar as extremidades da linha
        double startX = x1;
        double startY = y1;
        double endX = x2;
        double endY = y2;

        // Ordenar as extremidades da linha para obter o retângulo delimitador
        if (x2 < x1) {
            startX = x2;
            endX = x1;
        }
        if (y2 < y1) {
            startY = y2;
            endY = y1;
        }

        // Definir limites do retângulo que delimita a linha
        double minX = startX - thickness/2;
        double maxX = endX + thickness/2;
        double minY = startY - thickness/2;
        double maxY = endY + thickness/2;

        // Verificar colisão com o retângulo que delimita a linha
        if (checkForCollitionPoint(pointX, pointY, minX, minY, maxX - minX, maxY - minY)) {
            // Calcular o ângulo da linha
            double angle = Math.atan2(y2 - y1, x2 - x1);

            // Transformar o ponto para o sistema de coordenadas da linha rotacionada
            double dx = pointX - x1;
            double dy = pointY - y1;
            // For example, with segment (0,0)-(10,0), thickness 2 and point (5,1), xRot is 5 and
            // yRot is 1. 1 ≤ thickness/2 holds because the bounds are inclusive, so the result is
            // true.
            double xRot = dx * Math.cos(-angle) - dy * Math.sin(-angle);
            double yRot = dx * Math.sin(-angle) + dy * Math.cos(-angle);

            // Verificar a colisão com o retângulo rotacionado
            return checkForCollitionPoint(x1 + xRot, y1 + yRot, x1, y1 - thickness/2, Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2)), thickness);
        }

        // The coarse bounding box rejected the point, so the rotation step is skipped.
        return false;
    }

    /**
     * Checks for collision between two rectangles.
     *
     * @param rec1_X          The X-coordinate of the first rectangle.
     * @param rec1_Y          The Y-coordinate of the first rectangle.
     * @param rec1_Width      The width of the first rectangle.
     * @param rec1_Height     The height of the first rectangle.
     * @param rec1_Angle_Rad  The angle of rotation of the first rectangle in radians.
     * @param rec2_X          The X-coordinate of the second rectangle.
     * @param rec2_Y          The Y-coordinate of the second rectangle.
     * @param rec2_Width      The width of the second rectangle.
     * @param rec2_Height     The height of the second rectangle.
     * @param rec2_Angle_Rad  The angle of rotation of the second rectangle in radians.
     * @return True if there is a collision between the rectangles, false otherwise.
     */
    public static boolean checkForCollisionRect(float rec1_X, float rec1_Y, float rec1_Width, float rec1_Height, float rec1_Angle_Rad, 
                                                float rec2_X, float rec2_Y, float rec2_Width, float rec2_Height, float rec2_Angle_Rad) {
        
        // Vetores para armazenar os vértices de cada retângulo
        FPoint[] rec1Vertices = new FPoint[4];
        // Separating-axis test: each rectangle is turned into four world-space corners, every edge
        // normal becomes a candidate axis, and the rectangles are apart only if their projections
        // fail to overlap on at least one axis. Angles are radians as read by Math.cos and
        // Math.sin.
        FPoint[] rec2Vertices = new FPoint[4];

        // Calcula os cossenos e senos dos ângulos de rotação
        float rec1_Cos = (float) Math.cos(rec1_Angle_Rad);
        // Each sine and cosine is computed once and passed to RotatePoint for all four corners of
        // its rectangle.
        float rec1_Sin = (float) Math.sin(rec1_Angle_Rad);
        float rec2_Cos = (float) Math.cos(rec2_Angle_Rad);
        float rec2_Sin = (float) Math.sin(rec2_Angle_Rad);

        // Calcula as metades da largura e altura de cada retângulo
        float rec1HalfWidth = rec1_Width / 2;
        float rec1HalfHeight = rec1_Height / 2;
        float rec2HalfWidth = rec2_Width / 2;
        float rec2HalfHeight = rec2_Height / 2;

        // Calcula o centro de cada retângulo
        float rec1CenterX = rec1_X + rec1HalfWidth;
        // Rotation is about the centre, so the X and Y arguments are the top-left of the unrotated
        // box. For example, X = 10 and width 20 give centre X 20.
        float rec1CenterY = rec1_Y + rec1HalfHeight;
        float rec2CenterX = rec2_X + rec2HalfWidth;
        float rec2CenterY = rec2_Y + rec2HalfHeight;

        // Calcula os vértices do retângulo 1
        rec1Vertices[0] = RotatePoint(-rec1HalfWidth, -rec1HalfHeight, rec1_Sin, rec1_Cos, rec1CenterX, rec1CenterY);
        // Corners are listed in order around the rectangle, so index i and index i+1 always share
        // an edge. The axis loop depends on this order.
        rec1Vertices[1] = RotatePoint( rec1HalfWidth, -rec1HalfHeight, rec1_Sin, rec1_Cos, rec1CenterX, rec1CenterY);
        rec1Vertices[2] = RotatePoint( rec1HalfWidth,  rec1HalfHeight, rec1_Sin, rec1_Cos, rec1CenterX, rec1CenterY);
        rec1Vertices[3] = RotatePoint(-rec1HalfWidth,  rec1HalfHeight, rec1_Sin, rec1_Cos, rec1CenterX, rec1CenterY);

        // Calcula os vértices do retângulo 2
        rec2Vertices[0] = RotatePoint(-rec2HalfWidth, -rec2HalfHeight, rec2_Sin, rec2_Cos, rec2CenterX, rec2CenterY);
        rec2Vertices[1] = RotatePoint( rec2HalfWidth, -rec2HalfHeight, rec2_Sin, rec2_Cos, rec2CenterX, rec2CenterY);
        rec2Vertices[2] = RotatePoint( rec2HalfWidth,  rec2HalfHeight, rec2_Sin, rec2_Cos, rec2CenterX, rec2CenterY);
        rec2Vertices[3] = RotatePoint(-rec2HalfWidth,  rec2HalfHeight, rec2_Sin, rec2_Cos, rec2CenterX, rec2CenterY);

        // Cria uma lista para armazenar os eixos de projeção
        List<FPoint> axes = new ArrayList<>(8);

        // Calcula os eixos de projeção para os retângulos
        for (int i = 0; i < 4; ++i) {
            // Obtém os vértices do retângulo 1
            FPoint vertex1 = rec1Vertices[i];
            // (i + 1) % 4 wraps corner 3 back to corner 0, so the closing fourth edge is also
            // used.
            FPoint vertex2 = rec1Vertices[(i + 1) % 4];

            // Calcula as normais aos lados do retângulo 1
            float normalX1 = vertex2.x - vertex1.x;
            float normalY1 = vertex2.y - vertex1.y;
            // (-dy, dx) is the edge vector turned by 90 degrees, which makes it perpendicular to
            // the edge. It is not normalised, but both rectangles are projected onto the same
            // vector, so overlap comparisons are unaffected. Opposite edges are parallel, so only
            // four of the eight axes have distinct directions.
            axes.add(new FPoint(-normalY1, normalX1));

            // Obtém os vértices do retângulo 2
            vertex1 = rec2Vertices[i];
            vertex2 = rec2Vertices[(i + 1) % 4];

            // Calcula as normais aos lados do retângulo 2
            float normalX2 = vertex2.x - vertex1.x;
            float normalY2 = vertex2.y - vertex1.y;
            axes.add(new FPoint(-normalY2, normalX2));
        }

        // Verifica colisão com os eixos de projeção
        for (FPoint axis : axes) {
            // Projeta os vértices dos retângulos nos eixos de projeção
            FPoint proj1 = projectVertices(rec1Vertices, axis);
            // Each result packs the interval as x = minimum and y = maximum.
            FPoint proj2 = projectVertices(rec2Vertices, axis);

            // Se não houver sobreposição nos intervalos de projeção, não há colisão
            if (proj1.y < proj2.x || proj2.y < proj1.x) {
                // A gap on any single axis proves the rectangles are apart, so the method returns
                // at once. Projections that only touch (max equal to min) count as overlapping
                // because the comparison is strict.
                return false;
            }
        }

        // The intervals overlapped on every edge normal of both convex shapes, which by the
        // separating axis theorem means the rectangles intersect.
        return true;
    }

    /**
     * Dot product of each vertex with axis, reduced to the smallest and largest value. min and max
     * are seeded from vertex 0, so the array must be non-empty. The result is an interval stored
     * in an FPoint, with x as the minimum and y as the maximum.
     */
    private static FPoint projectVertices(FPoint[] vertices, FPoint axis) {
        float min = vertices[0].x * axis.x + vertices[0].y * axis.y;
        float max = min;
        for (FPoint vertex : vertices) {
            float projection = vertex.x * axis.x + vertex.y * axis.y;
            if (projection < min) {
                min = projection;
            }
            if (projection > max) {
                max = projection;
            }
        }
        return new FPoint(min, max);
    }

    /**
     * Applies the standard rotation matrix to the offset (x, y) and then moves it to the centre.
     * For example, offset (10,0) with sin 1 and cos 0 lands at centre + (0,10).
     */
    private static FPoint RotatePoint(float x, float y, float sin, float cos, float centerX, float centerY) {
        float rotatedX = centerX + x * cos - y * sin;
        float rotatedY = centerY + x * sin + y * cos;
        return new FPoint(rotatedX, rotatedY);
    }

    /**
     * Checks for an intersection between two polygons.
     *
     * @param poly1 The first polygon.
     * @param poly2 The second polygon.
     * @return True if an intersection occurs, false otherwise.
     */
    public static boolean checkForIntersectionPoly2Poly(FPoint[] poly1, FPoint[] poly2) {
        // Both polygons must be present
        if (poly1 == null || poly2 == null) {
            // A missing polygon yields false rather than an exception; a null element inside an
            // array would still throw.
            return false;
        }
        
        // Combine the points from both polygons into one array
        FPoint[] combinedPoints = new FPoint[poly1.length + poly2.length];
        // Both polygons are copied into one array so consecutive pairs run through poly1, across
        // the join to poly2's first point, and through poly2. With fewer than two points in total
        // the loop never runs, and the method returns true.
        System.arraycopy(poly1, 0, combinedPoints, 0, poly1.length);
        System.arraycopy(poly2, 0, combinedPoints, poly1.length, poly2.length);
        
        // Initialize variables
        float lower1 = 0, upper1 = 0, distPointInNow;
        float lower2 = 0, upper2 = 0, distPointInNow2;
        
        // Project both polygons onto the normal of the vector between each pair of consecutive points
        for (int firstIndex = 0; firstIndex < combinedPoints.length - 1; firstIndex++) {
            // The second point of the pair
            int secondIndex = firstIndex + 1;
            
            // Compute the vector between the two points
            float distTwoPointsX = combinedPoints[secondIndex].x - combinedPoints[firstIndex].x;
            // The normal of this difference is this iteration's axis.
            float distTwoPointsY = combinedPoints[secondIndex].y - combinedPoints[firstIndex].y;
            
            // Project the points of the first polygon
            for (int u1 = 0; u1 < poly1.length; u1++) {
                distPointInNow = -distTwoPointsY * poly1[u1].x + distTwoPointsX * poly1[u1].y;
                // The first vertex of each pair restarts the bounds, so each axis has its own.
                if (u1 == 0 || distPointInNow < lower1) {
                    lower1 = distPointInNow;
                }
                if (u1 == 0 || distPointInNow > upper1) {
                    upper1 = distPointInNow;
                }
            }
            
            // Project the points of the second polygon
            for (int u1 = 0; u1 < poly2.length; u1++) {
                distPointInNow2 = -distTwoPointsY * poly2[u1].x + distTwoPointsX * poly2[u1].y;
                if (u1 == 0 || distPointInNow2 < lower2) {
                    lower2 = distPointInNow2;
                }
                if (u1 == 0 || distPointInNow2 > upper2) {
                    upper2 = distPointInNow2;
                }
            }
            
            // Check if there is an intersection on this axis
            if (upper1 < lower2 || upper2 < lower1) {
                // Any pair whose two intervals are disjoint ends the test with false.
                return false;
            }
        }
        
        // If there is an intersection on all axes, then the polygons intersect
        return true;
    }
    
    /**
     * Determines the smallest rectangle that can fit a rotated rectangle.
     *
     * @param objectX The X-coordinate of the object's top-left corner.
     * @param objectY The Y-coordinate of the object's top-left corner.
     * @param objectWidth The width of the object.
     * @param objectHeight The height of the object.
     * @param objectAngleRad The rotation angle of the object in radians.
     * @return The smallest rectangle that can fit the rotated rectangle.
     */
    public static FRectangle findMinumumRectangle(float objectX, float objectY, float objectWidth, float objectHeight, float objectAngleRad){
        // Getting the objectCenter position
        float objectCenterX = objectX + objectWidth/2;
        // objectAngleRad is passed straight to Math.cos and Math.sin, so it is read as
        // radians. Rotation is about the centre.
        float objectCenterY = objectY + objectHeight/2;
        
        // Determining the object's rotation angle
        float objectAngle = objectAngleRad;
        
        // Calculating the rotated rectangle's corner points
        float cosAngle = (float) Math.cos(objectAngle), sinAngle = (float) Math.sin(objectAngle);
        float a, b;
        float[] pointsX = {0, 0, 0, 0}, pointsY = {0, 0, 0, 0};
        
        // Each corner's offset (a, b) from the centre is rotated and shifted back by the centre.
        a = -objectWidth/2;
        b = -objectHeight/2;
        pointsX[0] = a * cosAngle - b * sinAngle + objectCenterX;
        pointsY[0] = a * sinAngle + b * cosAngle + objectCenterY;

        a = -objectWidth/2;
        b = objectHeight/2;
        pointsX[1] = a * cosAngle - b * sinAngle + objectCenterX;
        pointsY[1] = a * sinAngle + b * cosAngle + objectCenterY;

        a = objectWidth/2;
        b = -objectHeight/2;
        pointsX[2] = a * cosAngle - b * sinAngle + objectCenterX;
        pointsY[2] = a * sinAngle + b * cosAngle + objectCenterY;

        a = objectWidth/2;
        b = objectHeight/2;
        pointsX[3] = a * cosAngle - b * sinAngle + objectCenterX;
        pointsY[3] = a * sinAngle + b * cosAngle + objectCenterY;
        
        //Finds the minimum and maximum values for X and Y
        float minX = pointsX[0], maxX = pointsX[0],
                minY = pointsY[0], maxY = pointsY[0];
        // Min and max start at corner 0, so each loop only needs corners 1 to 3.
        for(int c = 1; c < 4; c++){
            if(pointsX[c] < minX) minX = pointsX[c];
            if(pointsX[c] > maxX) maxX = pointsX[c];
        }
        
        for(int c = 1; c < 4; c++){
            if(pointsY[c] < minY) minY = pointsY[c];
            if(pointsY[c] > maxY) maxY = pointsY[c];
        }
        
        // For example, a 10x20 box at (0,0) turned by π/2 has centre (5,10). Its corners span x
        // -5..15 and y 5..15, so the result is (-5, 5, 20, 10): width and height swap.
        return new FRectangle(minX, minY, maxX - minX, maxY - minY);
    }
    
    /**
     * Returns the overlap between rec1's unrotated box and the axis-aligned bounds of rec2 turned
     * by the angle difference, or null when they do not overlap.
     */
    public static FRectangle findIntersectingRectangle(float rec1X, float rec1Y, float rec1Width, float rec1Height, float rec1Rotation, float rec2X, float rec2Y, float rec2Width, float rec2Height, float rec2Rotation){
        float rC2X = rec2X + rec2Width/2, rC2Y = rec2Y + rec2Height/2;
        
        // Only the angle difference is applied. rec2 turns about its own centre, and its centre
        // stays at the position given.
        float rec2NewAngle = rec2Rotation - rec1Rotation;
        float[] recX_Values = {0, 0, 0, 0};
        float[] recY_Values = {0, 0, 0, 0};
        
        float cosAngle = (float) Math.cos(rec2NewAngle), sinAngle = (float) Math.sin(rec2NewAngle);
        float a, b;

        a = -rec2Width/2;
        b = -rec2Height/2;
        recX_Values[0] = a * cosAngle - b * sinAngle + rC2X;
        recY_Values[0] = a * sinAngle + b * cosAngle + rC2Y;

        a = -rec2Width/2;
        b = rec2Height/2;
        recX_Values[1] = a * cosAngle - b * sinAngle + rC2X;
        recY_Values[1] = a * sinAngle + b * cosAngle + rC2Y;

        a = rec2Width/2;
        b = -rec2Height/2;
        recX_Values[2] = a * cosAngle - b * sinAngle + rC2X;
        recY_Values[2] = a * sinAngle + b * cosAngle + rC2Y;

        a = rec2Width/2;
        b = rec2Height/2;
        recX_Values[3] = a * cosAngle - b * sinAngle + rC2X;
        recY_Values[3] = a * sinAngle + b * cosAngle + rC2Y;

        float recX2_Min = recX_Values[0], recX2_Max = recX_Values[0],
                recY2_Min = recY_Values[0], recY2_Max = recY_Values[0];
        for(int c = 1; c < 4; c++){
            if(recX_Values[c] < recX2_Min) recX2_Min = recX_Values[c];
            if(recX_Values[c] > recX2_Max) recX2_Max = recX_Values[c];
        }

        for(int c = 1; c < 4; c++){
            if(recY_Values[c] < recY2_Min) recY2_Min = recY_Values[c];
            if(recY_Values[c] > recY2_Max) recY2_Max = recY_Values[c];
        }

        // Standard box intersection. For example, rec1 (0,0,10,10) and rec2 (5,5,10,10), both
        // unrotated, give left 5, top 5, right 10 and bottom 10, so the result is (5,5,5,5).
        float left = Math.max(rec1X, recX2_Min);
        float top = Math.max(rec1Y, recY2_Min);
        float right = Math.min(rec1X + rec1Width, recX2_Max);
        float bottom = Math.min(rec1Y + rec1Height, recY2_Max);

        // Se houver interseção, retorne o retângulo resultante
        if (!(left > right) && !(top > bottom)) {
            // The test uses negated greater-than, so boxes that only touch give a zero-width or
            // zero-height rectangle instead of null. The intersection-based checkForPixelCollition
            // then returns false for that rectangle. NaN bounds also pass, because every
            // comparison with NaN is false.
            return new FRectangle(left, top, right - left, bottom - top);
        }

        // null marks that the boxes do not overlap; callers must check for it.
        return null; // Nenhuma interseção
    }
        
    public static boolean checkForPixelCollition(BufferedImage obj1Image, BufferedImage obj2Image, float obj1X, float obj1Y, float obj1Angle, float obj1Width, float obj1Height, float obj2X, float obj2Y, float obj2Angle, float obj2Width, float obj2Height){
        // The buffer is obj1's size truncated to int. BufferedImage throws
        // IllegalArgumentException when either size is below 1. obj1's centre maps to the buffer's
        // centre.
        BufferedImage bufferedImage = new BufferedImage((int)obj1Width, (int)obj1Height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = (Graphics2D) bufferedImage.getGraphics();
        
        float xDist = obj2X + obj2Width/2 - (obj1X + obj1Width/2);
        float yDist = obj2Y + obj2Height/2 - (obj1Y + obj1Height/2);
        // The centre offset between the objects is rotated by the relative angle and shifted by
        // half of obj1's size, giving the buffer position where obj2's centre is drawn.
        float xRot = (float) (xDist * Math.cos(obj2Angle - obj1Angle) - yDist * Math.sin(obj2Angle - obj1Angle)) + obj1Width/2;
        float yRot = (float) (xDist * Math.sin(obj2Angle - obj1Angle) + yDist * Math.cos(obj2Angle - obj1Angle)) + obj1Height/2;
        
        g2d.translate(xRot, yRot);
        g2d.rotate(obj2Angle - obj1Angle);
        // obj2 is drawn around its own centre. A null image becomes a solid red box, and any
        // opaque colour would do because only alpha is tested later.
        if(obj2Image != null) g2d.drawImage(obj2Image, (int) (-obj2Width/2), (int) (-obj2Height/2), null);
        else{
            g2d.setColor(Color.RED);
            g2d.fillRect((int) (-obj2Width/2), (int) (-obj2Height/2), (int) obj2Width, (int) obj2Height);
        }
        // The rotation and translation are undone so obj1 is drawn unrotated at the buffer origin.
        g2d.rotate(-(obj2Angle - obj1Angle));
        g2d.translate(-xRot, -yRot);
        
        // SRC_IN keeps obj1's pixels only where obj2 already left alpha, with alpha = source alpha
        // × destination alpha. Any non-zero alpha left in the buffer therefore marks a pixel
        // covered by both objects.
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_IN, 1.0f));
        
        if(obj1Image != null) g2d.drawImage(obj1Image, 0, 0, null);
        else{
            g2d.setColor(Color.RED);
            g2d.fillRect(0, 0, (int) obj1Width, (int) obj1Height);
        }
        
        for (int x = 0; x < bufferedImage.getWidth(); x++) {
            for (int y = 0; y < bufferedImage.getHeight(); y++) {
                // Unsigned shift by 24 isolates the alpha byte; for example 0x80FF0000 >>> 24 is
                // 0x80.
                if ((bufferedImage.getRGB(x, y) >>> 24) != 0x00) {
                    return true;
                }
            }
        }
       
        return false;
    }
  
    public static boolean checkForPixelCollition(BufferedImage obj1Image, BufferedImage obj2Image, FRectangle intersectionRec, float obj1X, float obj1Y, float obj1Angle, float obj1Width, float obj1Height, float obj2X, float obj2Y, float obj2Angle, float obj2Width, float obj2Height){
        // This guard avoids the exception BufferedImage throws for a size of 0. A touching result
        // from findIntersectingRectangle lands here and returns false.
        if((int)intersectionRec.getWidth() == 0 || (int)intersectionRec.getHeight() == 0) return false;
        // The buffer covers only the intersection rectangle, so each drawing is shifted by the
        // buffer's world origin (newRX, newRY).
        BufferedImage bufferedImage = new BufferedImage((int)intersectionRec.getWidth(), (int)intersectionRec.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = (Graphics2D) bufferedImage.getGraphics();
        
        float xDist = obj2X + obj2Width/2 - (obj1X + obj1Width/2);
        float yDist = obj2Y + obj2Height/2 - (obj1Y + obj1Height/2);
        float xRot = (float) (xDist * Math.cos(obj2Angle - obj1Angle) - yDist * Math.sin(obj2Angle - obj1Angle));
        float yRot = (float) (xDist * Math.sin(obj2Angle - obj1Angle) + yDist * Math.cos(obj2Angle - obj1Angle));
        
        float recX_1 = intersectionRec.getX() - (obj1X + obj1Width/2);
        float recY_1 = intersectionRec.getY() - (obj1Y + obj1Height/2);
        float recX_2 = recX_1 + intersectionRec.getWidth();
        float recY_2 = recY_1 + intersectionRec.getHeight();

        // The intersection's two corners are taken relative to obj1's centre and rotated by obj1's
        // angle. The smaller rotated coordinate plus the centre becomes the buffer's world-space
        // origin.
        float newRX = (float) Math.min(recX_1 * Math.cos(obj1Angle) - recY_1 * Math.sin(obj1Angle), recX_2 * Math.cos(obj1Angle) - recY_2 * Math.sin(obj1Angle)) + obj1X + obj1Width/2;
        float newRY = (float) Math.min(recX_1 * Math.sin(obj1Angle) + recY_1 * Math.cos(obj1Angle), recX_2 * Math.sin(obj1Angle) + recY_2 * Math.cos(obj1Angle)) + obj1Y + obj1Height/2;
        
        g2d.translate(xRot + obj1X + obj1Width/2 - newRX, yRot + obj1Y + obj1Height/2 - newRY);
        g2d.rotate(obj2Angle - obj1Angle);
        if(obj2Image != null) g2d.drawImage(obj2Image, (int) (-obj2Width/2), (int) (-obj2Height/2), null);
        else{
            g2d.setColor(Color.RED);
            g2d.fillRect((int) (-obj2Width/2), (int) (-obj2Height/2), (int) obj2Width, (int) obj2Height);
        }
        g2d.rotate(-(obj2Angle - obj1Angle));
        g2d.translate(-(xRot + obj1X + obj1Width/2 - newRX), -(yRot + obj1Y + obj1Height/2 - newRY));
        
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_IN, 1.0f));
        
        // obj1 is drawn unrotated with its top-left moved into buffer space. The offsets are cast
        // to int, so fractional positions are truncated toward zero.
        g2d.translate((int)(obj1X - newRX), (int)(obj1Y - newRY));
        if(obj1Image != null) g2d.drawImage(obj1Image, 0, 0, null);
        else{
            g2d.setColor(Color.RED);
            g2d.fillRect(0, 0, (int) obj1Width, (int) obj1Height);
        }
        g2d.translate(-(int)(obj1X - newRX), -(int)(obj1Y - newRY));
        
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.DST, 1.0f));
        g2d.setColor(Color.GREEN);
        g2d.drawRect(0, 0, (int) intersectionRec.getWidth(), (int) intersectionRec.getHeight());
        
        // Same scan as the first overload: columns are walked in order and the method returns at
        // the first pixel with non-zero alpha.
        for (int x = 0; x < bufferedImage.getWidth(); x++) {
            for (int y = 0; y < bufferedImage.getHeight(); y++) {
                if ((bufferedImage.getRGB(x, y) >>> 24) != 0x00) {
                    return true;
                }
            }
        }
       
        return false;
    }
    
    public static boolean checkForPixelCollition(BufferedImage image1, BufferedImage image2, float image1X, float image1Y, float image1Width, float image1Height, float image2X, float image2Y, float image2Width, float image2Height){
        // The strict box test rules out disjoint or edge-touching images before any pixel is read.
        if(!GeneralUtils.checkForCollition(image1X, image1Y, image1Width, image1Height, image2X, image2Y, image2Width, image2Height)){
            return false;
        }
        
        // With no images both shapes are solid boxes, and the box test has already shown they
        // overlap.
        if(image1 == null && image2 == null) return true;
        
        float xIntersecLeft = Math.max(image1X, image2X);
        // y grows downward, so the smaller bottom edge and the larger top edge bound the overlap.
        float yIntersecBottom = Math.min(image1Y + image1Height, image2Y + image2Height);
        float xIntersecRight = Math.min(image1X + image1Width, image2X + image2Width);
        float yIntersecTop = Math.max(image1Y, image2Y);
        
        // These are the overlap's left and bottom offsets inside each image. For example, image1
        // at (0,0,10,10) and image2 at (5,5,10,10) give (5,10) in image1 and (0,5) in image2. The
        // loops then read image1 columns 6..9 going from row 9 up to row 6. Each image must be at
        // least as large as its rectangle, or getRGB throws ArrayIndexOutOfBoundsException.
        int image1_xPixelIntersectionLeft = (int) (xIntersecLeft - image1X);
        int image1_yPixelIntersectionBottom = (int) (yIntersecBottom - image1Y);
        int image2_xPixelIntersectionLeft = (int) (xIntersecLeft - image2X);
        int image2_yPixelIntersectionBottom = (int) (yIntersecBottom - image2Y);
        
        // Pixels are scanned upwards from the bottom of the intersection; any non-zero alpha counts as solid
        if(image1 == null){
            // Only image2 has pixels, so its alpha alone decides. x and y start at 1, so offset 0
            // on each axis is not read.
            for (int x = 1; x < xIntersecRight - xIntersecLeft; x++) {
                for (int y = 1; y < Math.abs(yIntersecTop - yIntersecBottom); y++) {
                    int image2Pixel = image2.getRGB(image2_xPixelIntersectionLeft + x, image2_yPixelIntersectionBottom - y);
                    if ((image2Pixel >>> 24) != 0) {
                        return true;
                    }
                }
            }
        }else if(image2 == null){
            // Rows are the outer loop here, which changes only which solid pixel is found first,
            // not the result.
            for (int y = 1; y < Math.abs(yIntersecTop - yIntersecBottom); y++) {
                for (int x = 1; x < Math.abs(xIntersecRight - xIntersecLeft); x++) {
                    int image1Pixel = image1.getRGB(image1_xPixelIntersectionLeft + x, image1_yPixelIntersectionBottom - y);
                    if ((image1Pixel >>> 24) != 0) {
                        return true;
                    }
                }
            }
        }else{
            for (int x = 1; x < xIntersecRight - xIntersecLeft; x++) {
                for (int y = 1; y < Math.abs(yIntersecTop - yIntersecBottom); y++) {
                    int image1Pixel = image1.getRGB(image1_xPixelIntersectionLeft + x, image1_yPixelIntersectionBottom - y);
                    int image2Pixel = image2.getRGB(image2_xPixelIntersectionLeft + x, image2_yPixelIntersectionBottom - y);
                    // Both images must be non-transparent at the same spot for the result to count
                    // as a hit.
                    if ((image1Pixel >>> 24) != 0 && (image2Pixel >>> 24) != 0) {
                        return true;
                    }
                }
            }
        }
       
        return false;
    }  
    
    /**
     * Converts a number into an alphabetical value representation.
     * The representation follows a pattern where numbers are mapped to 
     * alphabetical values similar to Excel's column naming.
     *
     * @param value The number to be converted into an alphabetical value.
     * @return The alphabetical value representation of the given number.
     */
    public static String getAlphabeticalValueForNumber(int value) {
        // Builds one to three letters from a zero-based index. Traced results: 0 gives "A", 25
        // gives "Z", 26 gives "AA", 27 gives "AB" and 701 gives "ZZ".
        String alphabeticalValue = "";
        int remainderValue = value;

        // The last letter always comes from value % 26. A negative value makes that index negative
        // and throws ArrayIndexOutOfBoundsException.
        alphabeticalValue = alphabet[value % 26];
        
        if(remainderValue >= 26){
            remainderValue = remainderValue - 26;
            // After removing the 26 one-letter values, each further 26 advances the leading
            // letter. For example, 27 - 26 = 1 and 1 / 26 = 0, so the prefix is "A".
            int firstDigitValue = (remainderValue / 26) % 26;
            alphabeticalValue = alphabet[firstDigitValue] + alphabeticalValue;
        }

        if(remainderValue >= 676){
            remainderValue = remainderValue - 676;
            int secondDigitValue = (remainderValue / (26 * 26)) % 26;
            alphabeticalValue = alphabet[secondDigitValue] + alphabeticalValue;
        }

        return alphabeticalValue;
    }
    
    /**
     * Every element must be an instance of objClass, so null elements fail. A null list returns
     * false, while an empty list returns true because there is nothing to reject.
     */
    public static boolean checkIfListContentIsOfClass(List<?> list, Class objClass) {
        if (list == null) return false;
        for (Object item : list) {
            if (!objClass.isInstance(item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only the first element is checked. An empty list or a null first element returns false,
     * unlike checkIfListContentIsOfClass, which accepts an empty list.
     */
    public static boolean checkIfValidList(Object listObj, Class objectClass){
        if(!(listObj instanceof List))
            return false;
        
        if(((List<?>)listObj).size() > 0 && objectClass.isInstance(((List<?>)listObj).get(0))){
            return true;
        }else return false;
    }
    
    /**
     * Same first-element rule, but the object must be an ArrayList or a subclass of it. Other List
     * types return false.
     */
    public static boolean checkIfValidArrayList(Object listObj, Class objectClass){
        if(!(listObj instanceof ArrayList))
            return false;
        
        if(((ArrayList<?>)listObj).size() > 0 && objectClass.isInstance(((ArrayList<?>)listObj).get(0))){
            return true;
        }else return false;
    }
    
    /**
     * Same first-element rule for the project's ObservableList type, used as a raw type.
     */
    public static boolean checkIfValidObservableList(Object listObj, Class objectClass){
        if(!(listObj instanceof ObservableList))
            return false;
        
        if(((ObservableList)listObj).size() > 0 && objectClass.isInstance(((ObservableList)listObj).get(0))){
            return true;
        }else return false;
    }
    
    /**
     * Only HashMap instances and their subclasses pass. Entries are visited in the map's own
     * order. The first entry with a non-null key and value decides the result: true if both match
     * their classes, false otherwise. An empty map, or one whose entries all have a null key or
     * value that does not match, returns false.
     */
    public static boolean checkIfValidHashMap(Object map, Class keyClass, Class valueClass){
        if(!(map instanceof HashMap)) return false;
        
        for (Map.Entry<?, ?> entry : ((HashMap<?, ?>)map).entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            boolean checkKey = keyClass.isInstance(key);
            boolean checkValue = valueClass.isInstance(value);
            // A match on both sides returns at once. Entries holding a null key or value are
            // skipped rather than rejected.
            if(checkKey && checkValue) return true;
            else if(key != null && value != null) return false;
        }
        return false;
    }
    
    /**
     * Same entry rule as checkIfValidHashMap, but any Map implementation is accepted.
     */
    public static boolean checkIfValidMap(Object map, Class keyClass, Class valueClass){
        if(!(map instanceof Map)) return false;

        for (Map.Entry<?, ?> entry : ((Map<?, ?>)map).entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            boolean checkKey = keyClass.isInstance(key);
            boolean checkValue = valueClass.isInstance(value);
            if(checkKey && checkValue) return true;
            else if(key != null && value != null) return false;
        }
        return false;
    }
    
    /**
     * A null icon returns null instead of throwing.
     */
    public static BufferedImage convertIconToBufferedImage(Icon icon) {
        // Create a BufferedImage with the same dimensions as the icon
        if(icon != null){
            // An icon with zero width or height makes BufferedImage throw
            // IllegalArgumentException. The ARGB type keeps the icon's transparency.
            BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);

            // Get the graphics context of the image
            Graphics g = image.getGraphics();

            // Paint the icon onto the image
            icon.paintIcon(new JLabel(), g, 0, 0);

            // paintIcon takes a Component, and a throwaway JLabel fills that argument. The
            // Graphics is disposed once painting is done.
            g.dispose(); // Dispose the graphics context

            return image;
        }else return null;
    }
    
    /**
     * Both X and Y must lie within maxDiference of originalValue, with the bound inclusive. For
     * example, original 2, X 2.25, Y 1.5 and max 0.5 give differences 0.25 and 0.5, so the result
     * is true. A NaN difference is never greater than the limit, so NaN inputs return true.
     */
    public static boolean floatsEquals(float originalValue, float finalValueX, float finalValueY, float maxDiference){
        if(Math.abs(originalValue - finalValueX) > maxDiference) return false;
        if(Math.abs(originalValue - finalValueY) > maxDiference) return false;
        return true;
    }
    
    /**
     * Edits the map in place through its own iterator, so the map must support Iterator.remove.
     * For each pair A→B and B→A, the entry reached second is removed. Self-mapped entries such as
     * 3→3 are kept. Which entry of a pair survives depends on the map's iteration order.
     */
    public static <K> void removeMirroredEntries(Map<K, K> map) {
        Set<K> seen = new HashSet<>();
        Iterator<Map.Entry<K, K>> iterator = map.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<K, K> entry = iterator.next();
            K key = entry.getKey();
            K value = entry.getValue();

            if (Objects.equals(key, value)) {
                seen.add(key);
            } else {
                // Both conditions are needed: value must have been seen as a key, and it must map
                // back to this key, so a chain such as 1→2, 2→3 is left intact. For example, {1→2,
                // 2→1, 3→3} becomes {1→2, 3→3}. A removed key is never added to seen.
                if (seen.contains(value) && Objects.equals(map.get(value), key)) {
                    iterator.remove();
                } else {
                    seen.add(key);
                }
            }
        }
    }
    
    /**
     * null returns null rather than throwing.
     */
    public static Color removeAlpha(Color color) {
        if (color == null) {
            return null;
        }
        // An opaque colour is returned as the same instance, so only translucent inputs yield a
        // new object.
        if (color.getAlpha() == 255) {
            return color;
        }
        // The three-argument constructor sets alpha to 255. For example, (10,20,30,128) becomes
        // (10,20,30,255).
        return new Color(color.getRed(), color.getGreen(), color.getBlue());
    }
}
