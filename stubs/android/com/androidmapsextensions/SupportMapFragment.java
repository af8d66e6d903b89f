// Stand-in for com.androidmapsextensions.SupportMapFragment (map renderer absent here): a fragment whose plain view draws its GoogleMap's lines and markers around the camera target.
package com.androidmapsextensions;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (map == null) {
            map = new GoogleMap();
        }
        MapView view = new MapView(getActivity(), map);
        map.setView(view);
        return view;
    }

    /**
     * The map, once this fragment's view exists; null before.
     */
    public GoogleMap getExtendedMap() {
        return map;
    }

    /**
     * Draws on a plain background, projecting latitude and longitude linearly around the camera
     * target: 256 dp span the world's longitudes at zoom 0, and bounds are fitted inside their
     * padding.
     */
    static class MapView extends View {

        private final GoogleMap map;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;

        MapView(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            density = getResources().getDisplayMetrics().density;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.rgb(232, 228, 216));
            CameraUpdate camera = map.getCamera();
            LatLng target = camera == null ? new LatLng(0, 0) : camera.target;
            float scale = scale(camera);
            float centerX = getWidth() / 2f;
            float centerY = getHeight() / 2f;

            paint.setStyle(Paint.Style.STROKE);
            for (Polyline polyline : map.getPolylines()) {
                paint.setColor(polyline.color);
                paint.setStrokeWidth(polyline.width * density);
                List<LatLng> points = polyline.getPoints();
                for (int i = 1; i < points.size(); i++) {
                    canvas.drawLine(
                            centerX + (float) (points.get(i - 1).longitude - target.longitude) * scale,
                            centerY - (float) (points.get(i - 1).latitude - target.latitude) * scale,
                            centerX + (float) (points.get(i).longitude - target.longitude) * scale,
                            centerY - (float) (points.get(i).latitude - target.latitude) * scale,
                            paint);
                }
            }

            float radius = 6 * density;
            for (Marker marker : map.getMarkers()) {
                float x = centerX + (float) (marker.getPosition().longitude - target.longitude) * scale;
                // Latitude is scaled linearly like longitude, unlike the Web Mercator projection
                // of the real map, so shapes far from the equator are not stretched north to
                // south.
                float y = centerY - (float) (marker.getPosition().latitude - target.latitude) * scale;
                float hue = marker.icon == null ? 0f : marker.icon.hue;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.HSVToColor(new float[]{hue, 1f, 1f}));
                canvas.drawCircle(x, y, radius, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(density);
                paint.setColor(Color.DKGRAY);
                canvas.drawCircle(x, y, radius, paint);
            }
        }

        /**
         * Pixels per degree: from the zoom, or fitting the bounds; bounds of a single point are
         * shown at street level (zoom 15).
         */
        private float scale(CameraUpdate camera) {
            if (camera == null) {
                return zoomScale(1);
            }
            if (camera.bounds == null) {
                return zoomScale(camera.zoom);
            }
            LatLngBounds bounds = camera.bounds;
            // The space left after padding is clamped to one pixel, so a bounds camera still draws
            // before layout; the real map throws IllegalStateException when such an update comes
            // before the map is laid out.
            float width = Math.max(1, getWidth() - 2 * camera.padding);
            float height = Math.max(1, getHeight() - 2 * camera.padding);
            double fit = Math.min(width / (bounds.northeast.longitude - bounds.southwest.longitude),
                    height / (bounds.northeast.latitude - bounds.southwest.latitude));
            return Double.isInfinite(fit) ? zoomScale(15) : (float) fit;
        }

        private float zoomScale(float zoom) {
            return (float) (256 * density * Math.pow(2, zoom) / 360);
        }
    }
}
