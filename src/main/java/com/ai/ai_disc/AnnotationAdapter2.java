/*
 * Shows one row per annotated region: each row gets a message, a 1-based number and a copy of
 * sourceImage with a red four-corner outline drawn on it. Corner coordinates arrive as eight
 * parallel lists of decimal strings, and index i across them gives the four corners of row i.
 * onBindViewHolder parses them into Points in the order 1, 2, 3, 4. It then redraws the outline
 * from scratch on every bind, caching nothing between binds. AnnotationViewHolder only holds the
 * three views that binding fills.
 */
package com.ai.ai_disc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class AnnotationAdapter2 extends RecyclerView.Adapter {
    Context context;
    Bitmap sourceImage;
    /**
     * Every coordinate list, and messages, must hold at least getItemCount() entries; values are
     * in the bitmap's pixel space because the canvas is the same size as sourceImage.
     */
    ArrayList<String> x1List;
    ArrayList<String> x2List;
    ArrayList<String> x3List;
    ArrayList<String> x4List;
    ArrayList<String> y1List;
    ArrayList<String> y2List;
    ArrayList<String> y3List;
    ArrayList<String> y4List;
    ArrayList<String> messages;

    @Override
    public final int getItemCount() {
        // Only x1List sets the row count, so if any other list is shorter, binding that row throws
        // IndexOutOfBoundsException.
        return this.x1List.size();
    }

    /**
     * The parameters come in x/y pairs per corner (x1, y1, x2, y2, ...), unlike the field order,
     * so callers must pass them in the parameter order; the lists are kept by reference.
     */
    public AnnotationAdapter2(Context context, ArrayList<String> x1List, ArrayList<String> y1List, ArrayList<String> x2List, ArrayList<String> y2List, ArrayList<String> x3List, ArrayList<String> y3List, ArrayList<String> x4List, ArrayList<String> y4List, Bitmap sourceImage, ArrayList<String> messages) {
        this.context = context;
        this.x1List = x1List;
        this.x2List = x2List;
        this.x3List = x3List;
        this.x4List = x4List;
        this.y1List = y1List;
        this.y2List = y2List;
        this.y3List = y3List;
        this.y4List = y4List;
        this.sourceImage = sourceImage;
        this.messages = messages;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false so the parent supplies layout params while RecyclerView itself
        // attaches the row.
        return new AnnotationViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.annotation_layout, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        AnnotationViewHolder annotationViewHolder = (AnnotationViewHolder) holder;
        StringBuilder sb = new StringBuilder();
        sb.append("Message :");
        // No space is added after the colon: a message "Leaf spot" shows as "Message :Leaf spot".
        sb.append(this.messages.get(i));
        annotationViewHolder.messageText.setText(sb.toString());
        StringBuilder sb2 = new StringBuilder();
        sb2.append(" ");
        // Positions are shown 1-based with a leading space, so position 0 shows " 1".
        sb2.append(i + 1);
        annotationViewHolder.numberText.setText(sb2.toString());
        Point corner1 = new Point();
        Point corner2 = new Point();
        Point corner3 = new Point();
        Point corner4 = new Point();
        Bitmap bitmap = this.sourceImage;
        ArrayList<Point> corners = new ArrayList<>();
        // Integer.valueOf throws NumberFormatException on text such as "" or "12.5", which ends
        // the bind.
        corner1.x = Integer.valueOf(this.x1List.get(i));
        corner1.y = Integer.valueOf(this.y1List.get(i));
        corners.add(corner1);
        corner2.x = Integer.valueOf(this.x2List.get(i));
        corner2.y = Integer.valueOf(this.y2List.get(i));
        corners.add(corner2);
        corner3.x = Integer.valueOf(this.x3List.get(i));
        corner3.y = Integer.valueOf(this.y3List.get(i));
        corners.add(corner3);
        corner4.x = Integer.valueOf(this.x4List.get(i));
        corner4.y = Integer.valueOf(this.y4List.get(i));
        corners.add(corner4);
        // Each pass draws onto a copy of the previous result, so the last bitmap holds every corner and edge.
        for (int step = 0; step < corners.size(); step++) {
            Point current = corners.get(step);
            int x = current.x;
            int y = current.y;
            // Each pass allocates a full-size RGB_565 bitmap, which has no alpha channel, so
            // transparent source pixels come out black; a bind makes four such bitmaps.
            Bitmap annotated = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(annotated);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.RED);
            paint.setStrokeWidth(15.0f);
            canvas.drawPoint(x, y, paint);
            // From the second corner on, each pass joins the current corner to the previous one:
            // step 1 draws 1–2, step 2 draws 2–3, step 3 draws 3–4.
            if (step > 0) {
                Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setColor(Color.RED);
                linePaint.setStrokeWidth(15.0f);
                Point lineEnd = corners.get(step);
                Point previous = corners.get(step - 1);
                canvas.drawLine(lineEnd.x, lineEnd.y, previous.x, previous.y, linePaint);
            }
            // Close the outline from the first corner to the last one.
            if (step == 3) {
                Paint closingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                closingPaint.setStyle(Paint.Style.STROKE);
                closingPaint.setColor(Color.RED);
                closingPaint.setStrokeWidth(15.0f);
                Point first = corners.get(0);
                Point last = corners.get(3);
                canvas.drawLine(first.x, first.y, last.x, last.y, closingPaint);
            }
            // The view is updated on every pass, but only the step-3 bitmap stays shown once the
            // loop ends.
            annotationViewHolder.imageView.setImageBitmap(annotated);
            // Feeding the result forward is what keeps the earlier dots and lines under the next
            // pass.
            bitmap = annotated;
        }
    }

    public final class AnnotationViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView messageText;
        TextView numberText;

        public AnnotationViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.image);
            this.messageText = (TextView) view.findViewById(R.id.message);
            this.numberText = (TextView) view.findViewById(R.id.number);
        }
    }
}
