/*
 * Turns a Google Directions API JSON response into a RouteInfo for the first route only: distance,
 * duration, start and end addresses, the decoded path and the route's bounding box. Each leg's
 * values are passed to the RouteInfo setters in turn. The encoded polylines of each leg's steps
 * are decoded and joined into one point list. A JSON error or any other exception yields null, and
 * so does a response whose routes array is empty.
 */
package com.dalbetra.cit.gprs.map;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectionAPIJSONParser {

    public RouteInfo parse(JSONObject response) {
        try {
            JSONArray jsonArray = null;
            RouteInfo routeInfo = null;
            jsonArray = response.getJSONArray("routes");
            // With no routes, routeInfo stays null, and that null is what the caller gets back.
            if (jsonArray.length() > 0) {
                routeInfo = new RouteInfo();
                JSONArray legs = ((JSONObject) jsonArray.get(0)).getJSONArray("legs");
                JSONArray steps;

                for (int j = 0; j < legs.length(); j++) {
                    steps = ((JSONObject) legs.get(j)).getJSONArray("steps");
                    JSONObject distance = (JSONObject) ((JSONObject) legs.get(j)).get("distance");
                    routeInfo.setDistance(distance.getInt("value"));
                    routeInfo.setDistanceText(distance.getString("text"));
                    JSONObject duration = (JSONObject) ((JSONObject) legs.get(j)).get("duration");
                    routeInfo.setDuration(duration.getInt("value"));
                    routeInfo.setDurationText(duration.getString("text"));
                    String startAddress = ((JSONObject) legs.get(j)).getString("start_address");
                    String endAddress = ((JSONObject) legs.get(j)).getString("end_address");
                    routeInfo.setFromLocation(startAddress);
                    routeInfo.setToLocation(endAddress);


                    // steps path building
                    ArrayList<LatLng> points = new ArrayList<LatLng>();
                    for (int k = 0; k < steps.length(); k++) {
                        String polyline = "";
                        polyline = (String) ((JSONObject) ((JSONObject) steps.get(k)).get("polyline")).get("points");
                        points.addAll(decodePoly(polyline));
                    }
                    routeInfo.setPath(points);
                }

                JSONObject bounds = ((JSONObject) jsonArray.get(0)).getJSONObject("bounds");
                JSONObject sw = bounds.getJSONObject("southwest");
                JSONObject ne = bounds.getJSONObject("northeast");
                LatLng swbound = new LatLng(sw.getDouble("lat"), sw.getDouble("lng"));
                LatLng nebound = new LatLng(ne.getDouble("lat"), ne.getDouble("lng"));
                ArrayList<LatLng> bounds_list = new ArrayList<LatLng>();
                // Stored northeast first, then southwest.
                bounds_list.add(nebound);
                bounds_list.add(swbound);
                routeInfo.setBounds(bounds_list);
            }
            return routeInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
        return null;
    }


    /**
     * Decodes the Google encoded polyline format into coordinates. Each character minus 63 gives
     * six bits: the low five are data, added least significant chunk first, and 0x20 means another
     * chunk follows. The low bit of the assembled value is the sign, so 4 becomes +2 and 3 becomes
     * ~1 = -2. Values are deltas from the previous point, summed into lat and lng and divided by
     * 1e5, so a running total of 2770000 means 27.7 degrees. Latitude and longitude alternate, and
     * each point needs both.
     */
    private ArrayList<LatLng> decodePoly(String encoded) {
        ArrayList<LatLng> poly = new ArrayList<LatLng>();
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;
        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlat = (((result & 1) != 0 ? ~(result >> 1) : (result >> 1)));
            lat += dlat;
            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = (((result & 1) != 0 ? ~(result >> 1) : (result >> 1)));
            lng += dlng;
            LatLng position = new LatLng((double) (lat) / 1E5, (double) (lng) / 1E5);
            poly.add(position);
        }
        return poly;
    }
}
