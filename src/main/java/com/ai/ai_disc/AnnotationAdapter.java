/*
 * Shows one list row per annotated quadrilateral drawn over a single shared bitmap, with the row's
 * message and its 1-based number. The corners arrive as eight parallel string lists, one per
 * corner axis, plus a messages list. The item count is taken from x1Coords, so every list must be
 * at least that long. onBindViewHolder parses the four corners of its row and draws red points and
 * edges onto successive copies of the source image, so the shared bitmap itself is never drawn on.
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

public final class AnnotationAdapter extends RecyclerView.Adapter {
    /**
     * The list references are stored as given, not copied, so later changes to the caller's lists
     * are seen on the next bind.
     */
    public AnnotationAdapter(Context context, ArrayList<String> x1Coords, ArrayList<String> y1Coords, ArrayList<String> x2Coords, ArrayList<String> y2Coords, ArrayList<String> x3Coords, ArrayList<String> y3Coords, ArrayList<String> x4Coords, ArrayList<String> y4Coords, Bitmap image, ArrayList<String> messages) {
        super();
        this.context = context;
        this.x1Coords = x1Coords;
        this.x2Coords = x2Coords;
        this.x3Coords = x3Coords;
        this.x4Coords = x4Coords;
        this.y1Coords = y1Coords;
        this.y2Coords = y2Coords;
        this.y3Coords = y3Coords;
        this.y4Coords = y4Coords;
        this.image = image;
        this.messages = messages;

    }

    @Override
    public int getItemCount() {
        // Only x1Coords sets the count; a shorter list elsewhere makes a bind at a high position
        // throw.
        return this.x1Coords.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.annotation_layout_validator, parent, false);
        return new AnnotationAdapter.AnnotationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        AnnotationAdapter.AnnotationViewHolder viewHolder = (AnnotationAdapter.AnnotationViewHolder)holder;
        viewHolder.messageView.setText("Message :" + this.messages.get(pos));
        StringBuilder sb = new StringBuilder();
        sb.append(" ");
        // The number is pos + 1 with a leading space, so position 0 shows " 1".
        sb.append(pos + 1);
        viewHolder.numberView.setText(sb.toString());
        // This starts as the shared source and is swapped for each new copy, so every pass builds
        // on the marks of the one before.
        Bitmap new_image = this.image;
        ArrayList<Point> corners = new ArrayList<>();
        int x1,x2,x3,x4,y1,y2,y3,y4;
        // Each coordinate must be a decimal integer string, such as "120"; a value like "12.5"
        // makes Integer.valueOf throw NumberFormatException.
        x1 = Integer.valueOf(x1Coords.get(pos));
        y1 = Integer.valueOf(y1Coords.get(pos));

        Point p1 = new Point();
        p1.x  = x1;
        p1.y  = y1;
        corners.add(p1);

        x2 = Integer.valueOf(x2Coords.get(pos));
        y2 = Integer.valueOf(y2Coords.get(pos));

        Point p2 = new Point();
        p2.x = x2;
        p2.y = y2;
        corners.add(p2);

        x3 = Integer.valueOf(x3Coords.get(pos));
        y3 = Integer.valueOf(y3Coords.get(pos));

        Point p3 = new Point();
        p3.x = x3;
        p3.y = y3;
        corners.add(p3);

        x4 = Integer.valueOf(x4Coords.get(pos));
        y4 = Integer.valueOf(y4Coords.get(pos));

        Point p4 = new Point();
        p4.x  = x4;
        p4.y  = y4;
        corners.add(p4);

        // each corner is drawn on a fresh copy of the previous bitmap, connected to the one before it
        int corner = 0;
        while(corner < corners.size()) {
            int x = corners.get(corner).x;
            int y = corners.get(corner).y;
            // The copy has the same size as the source and starts with the source drawn at (0,0).
            // It uses RGB_565, so any transparency is lost.
            Bitmap main_image = Bitmap.createBitmap(new_image.getWidth(), new_image.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(main_image);
            canvas.drawBitmap(new_image, 0, 0, null);
            Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            pointPaint.setStyle(Paint.Style.STROKE);
            pointPaint.setColor(Color.RED);
            pointPaint.setStrokeWidth(15.0F);
            canvas.drawPoint(x, y, pointPaint);
            // From the second corner on, an edge is drawn back to the previous corner: 1 to 0, 2
            // to 1 and 3 to 2.
            if(corner > 0) {
                Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
                line.setStyle(Paint.Style.STROKE);
                line.setColor(Color.RED);
                line.setStrokeWidth(15.0F);
                int startX = corners.get(corner).x;
                int startY = corners.get(corner).y;
                int endX = corners.get(corner - 1).x;
                int endY = corners.get(corner - 1).y;
                canvas.drawLine(startX, startY, endX, endY, line);
            }

            // At the fourth corner the edge from 0 to 3 closes the outline, so four sides are
            // drawn in total. The fixed index assumes exactly four corners, which the list built
            // above always has.
            if(corner == 3) {
                Paint closingLine = new Paint(Paint.ANTI_ALIAS_FLAG);
                closingLine.setStyle(Paint.Style.STROKE);
                closingLine.setColor(Color.RED);
                closingLine.setStrokeWidth(15.0F);
                int startX = corners.get(0).x;
                int startY = corners.get(0).y;
                int endX = corners.get(3).x;
                int endY = corners.get(3).y;
                canvas.drawLine(startX, startY, endX, endY, closingLine);
            }

            // The image is replaced on every pass, so after the fourth pass the row shows all four
            // points and every edge.
            viewHolder.imageView.setImageBitmap(main_image);
            ++corner;
            new_image = main_image;
        }

    }
    Context context;
    ArrayList<String> x1Coords;
    ArrayList<String> x2Coords;
    ArrayList<String> x3Coords;
    ArrayList<String> x4Coords;
    ArrayList<String> y1Coords;
    ArrayList<String> y2Coords;
    ArrayList<String> y3Coords;
    ArrayList<String> y4Coords;
    Bitmap image;
    ArrayList<String> messages;
    /**
     * Caches the three views of a row so binding does not look them up again.
     */
    public final class AnnotationViewHolder extends RecyclerView.ViewHolder {
        TextView messageView;
        TextView numberView;
        ImageView imageView;

        public AnnotationViewHolder(View view) {
            super(view);
            this.imageView = (ImageView)view.findViewById(R.id.image);
            this.messageView = (TextView)view.findViewById(R.id.message);
            this.numberView = (TextView)view.findViewById(R.id.number);
        }
    }

}
