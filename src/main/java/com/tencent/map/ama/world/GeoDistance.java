package com.tencent.map.ama.world;

/**
 * Computes the great-circle distance between two longitude and latitude points with the haversine
 * formula, using the equatorial radius.
 */
public class GeoDistance {
	
	/**
	 * Converts degrees to radians, for example 180 gives PI.
	 */
	private static double rad(double d){
		   return d * Math.PI / 180.0;
    }
	
	// 球面上两点间的距离（米），x 为经度，y 为纬度
	public static double calculateDistance(double x1, double y1, double x2, double y2) {
		double E = rad(y1);
        double F = rad(y2);
        double G = E - F;
        double H = rad(x1) - rad(x2);
        double g = 2 * Math
                .asin(Math
                        .sqrt(Math.pow(Math.sin(G / 2), 2)
                                + Math.cos(E)
                                * Math.cos(F)
                                * Math.pow(Math.sin(H / 2), 2)));
        // 地球赤道半径（米）
        g = g * 6378137.0;
        // Rounds to four decimal places: 1234.56789 m times 10000 is 12345678.9, which rounds to
        // 12345679 and gives 1234.5679.
        g = Math.round(g * 10000) / 10000.0;
		return g;
	}
}
