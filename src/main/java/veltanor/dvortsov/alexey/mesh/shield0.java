/*
 * Builds the shield mesh's geometry arrays. One part supplies triangle vertex positions,
 * per-vertex normals and texture coordinates as literal arrays, and createArrays joins every
 * part's arrays into the inherited modelVertices, normalVertices and textureVertices fields.
 * createFloatBuffers is the entry point: it fills those arrays on first use, while modelVertices
 * is still null, and only then calls the superclass. The part list and the running offsets are
 * local to createArrays, so each call starts from scratch and builds new arrays.
 */
package veltanor.dvortsov.alexey.mesh;

import dvortsov.alexey.my_util.Mesh_Short;

import java.util.ArrayList;

/**
 * Mesh made of one part, a shallow plate. Its corners sit at y values of -297, -366 and -447, x
 * runs from about -2575 to 2359 and z from 3356 to 9824, and nearly all its normals point along
 * negative y.
 */
public class shield0 extends Mesh_Short {

    /**
     * Holds the literal shield data as 48 triangles, numbered 0 to 47 in the vertex comments, with
     * no index array. Each triangle repeats its own three corners, so a shared corner such as
     * (350, -297, 4233), used by triangles 0, 9, 12, 29, 30 and 31, is stored once per triangle.
     */
    private class ShieldPart extends Part {
    	
    	/**
    	 * Fills three arrays that must stay in step corner by corner: 432 shorts of positions (48
    	 * triangles, 3 corners, x y z), 432 shorts of normals in the same corner order, and 288
    	 * floats of texture coordinates, one u v pair per corner and one row of six values per
    	 * triangle. Normals are shorts scaled so unit length is about 1000, e.g. (0, -1000, 0) or
    	 * (4, -1000, 8). Row 0 maps corner (350, -297, 4233) to (0.0972, 0.6507), the same pair
    	 * that corner gets in triangles 9 and 12.
    	 */
    	public ShieldPart() {
    		
    		// array of model vertices
    		vertices = new short[] {
    				
    				// 0
    				350, -297, 4233,
    				-157, -297, 3913,
    				-108, -297, 3906,    				
    				
    				// 1
    				-2354, -366, 3815,
    				-2494, -366, 3454,
    				-2163, -366, 3655,
    				    				
    				// 2
    				1845, -366, 9650,
    				2204, -366, 9575,
    				2077, -366, 9719,
    				
    				// 3
    				-2183, -447, 9421,
    				-1989, -447, 9663,
    				-2286, -447, 9467,
    				
    				// 4
    				1770, -447, 3609,
    				2064, -447, 3356,
    				1986, -447, 3735,
    				
    				// 5
    				1175, -297, 4553,
    				1770, -447, 3609,
    				1418, -297, 4588,
    				
    				// 6
    				-1789, -297, 4701,
    				-2163, -366, 3655,
    				-1501, -297, 4572,    				
    				
    				// 7
    				861, -297, 9065,
    				-827, -297, 9162,
    				-1426, -297, 9015,
    				
    				// 8
    				1175, -297, 4553,
    				1418, -297, 4588,
    				1793, -297, 4940,
    				
    				// 9
    				350, -297, 4233,
    				1175, -297, 4553,
    				1793, -297, 4940,
    				    				
    				// 10
    				1793, -297, 4940,
    				2028, -297, 5285,
    				2049, -297, 5785,
    				
    				// 11
    				1793, -297, 4940,
    				2049, -297, 5785,
    				1887, -297, 6831,
    				
    				// 12
    				350, -297, 4233,
    				1793, -297, 4940,
    				1887, -297, 6831,
    				
    				// 13
    				1960, -297, 7805,
    				2359, -297, 8854,
    				2187, -297, 9035,
    				
    				// 14
    				1960, -297, 7805,
    				2187, -297, 9035,
    				1713, -297, 8956,
    				
    				// 15
    				1887, -297, 6831,
    				1960, -297, 7805,
    				1713, -297, 8956,
    				
    				// 16
    				1425, -297, 8975,
    				861, -297, 9065,
    				-1426, -297, 9015,
    				
    				// 17
    				1713, -297, 8956,
    				1425, -297, 8975,
    				-1426, -297, 9015,
    				
    				// 18
    				1713, -297, 8956,
    				-1426, -297, 9015,
    				-1580, -297, 8983,
    				
    				// 19
    				1887, -297, 6831,
    				1713, -297, 8956,
    				-1580, -297, 8983,
    				
    				// 20
    				-1875, -297, 8976,
    				-2402, -297, 9004,
    				-2575, -297, 8786,
    				
    				// 21
    				-1580, -297, 8983,
    				-1875, -297, 8976,
    				-2575, -297, 8786,
    				
    				// 22
    				-1580, -297, 8983,
    				-2575, -297, 8786,
    				-2215, -297, 7805,
    				
    				// 23
    				-2128, -297, 6831,
    				-2348, -297, 5687,
    				-2246, -297, 5171,
    				
    				// 24
    				-2246, -297, 5171,
    				-1789, -297, 4701,
    				-1501, -297, 4572,
    				
    				// 25
    				-2128, -297, 6831,
    				-2246, -297, 5171,
    				-1501, -297, 4572,
    				
    				// 26
    				-2215, -297, 7805,
    				-2128, -297, 6831,
    				-1501, -297, 4572,
    				
    				// 27
    				-1580, -297, 8983,
    				-2215, -297, 7805,
    				-1501, -297, 4572,
    				
    				// 28
    				1887, -297, 6831,
    				-1580, -297, 8983,
    				-1501, -297, 4572,
    				
    				// 29
    				350, -297, 4233,
    				1887, -297, 6831,
    				-1501, -297, 4572,
    				
    				// 30
    				350, -297, 4233,
    				-1501, -297, 4572,
    				-528, -297, 4197,
    				
    				// 31
    				350, -297, 4233,
    				-528, -297, 4197,
    				-157, -297, 3913,
    				
    				// 32
    				1425, -297, 8975,
    				1713, -297, 8956,
    				2014, -366, 9369,
    				
    				// 33
    				1860, -366, 9475,
    				1425, -297, 8975,
    				2014, -366, 9369,
    				
    				// 34
    				1860, -366, 9475,
    				2014, -366, 9369,
    				2159, -366, 9382,
    				
    				// 35
    				1845, -366, 9650,
    				1860, -366, 9475,
    				2159, -366, 9382,
    				
    				// 36
    				1845, -366, 9650,
    				2159, -366, 9382,
    				2204, -366, 9575,
    				
    				// 37
    				-1875, -297, 8976,
    				-1580, -297, 8983,
    				-1987, -447, 9551,
    				
    				// 38
    				-2183, -447, 9421,
    				-1875, -297, 8976,
    				-1987, -447, 9551, 
    					
    				// 39
    				-2183, -447, 9421,
    				-1987, -447, 9551,
    				-1989, -447, 9663,
    				
    				// 40
    				-2204, -447, 9824,
    				-2350, -447, 9728,
    				-2372, -447, 9601,
    				
    				// 41
    				-2079, -447, 9795,
    				-2204, -447, 9824,
    				-2372, -447, 9601,
    				
    				// 42
    				-1989, -447, 9663,
    				-2079, -447, 9795,
    				-2372, -447, 9601,
    				
    				// 43
    				-1989, -447, 9663,
    				-2372, -447, 9601,
    				-2286, -447, 9467,
    				
    				// 44
    				1770, -447, 3609,
    				1986, -447, 3735,
    				1418, -297, 4588,
    				
    				// 45
    				-1789, -297, 4701,
    				-2354, -366, 3815,
    				-2163, -366, 3655,    				
    				
    				// 46
    				520, -297, 9179,
    				-124, -297, 9539,
    				-827, -297, 9162,
    				
    				// 47
    				861, -297, 9065,
    				520, -297, 9179,
    				-827, -297, 9162
    				
    			};
    		
    		// array of model normals    		
    		normals = new short[] {
    				
    				0, -1000, 0,
    				0, -1000, 0,
    				0, -1000, 0,    				
    				
    				4, -1000, 8,
    				0, -1000, 0,
    				6, -999, 13,
    				    				
    				0, -1000, 0,
    				0, -1000, 0,
    				0, -1000, 0,    				
    				
    				33, -998, -50,
    				0, -1000, 0,
    				0, -1000, 0,
    				
    				-24, -998, 43,
    				0, -1000, 0,
    				-27, -998, 44,
    				    				
    				-7, -999, 22,
    				-24, -998, 43,
    				-12, -999, 29,
    				
    				3, -999, 24,
    				6, -999, 13,
    				0, -1000, 5,
    				
    				0, -1000, 0,
    				0, -1000, 0,
    				0, -1000, 0,
    				
    				-7, -999, 22,
    				-12, -999, 29,
    				0, -1000, 0,    				
    				
    				0, -1000, 0,
    				-7, -999, 22,
    				0, -1000, 0,
    				
    				0, -1000, 0,
    				0, -1000, 0,
    				0, -1000, 0,
    				    				
    				0, -1000, 0,
    				0, -1000, 0,
    				0, -1000, 0,
    				
    				0, -1000, 0,
    				0, -1000, 0,
    				0, -1000, 0,    				
    				
    				0, -1000, 0,
    				0, -1000, 0,
    				0, -1000, 0,
    				
    				0, -1000, 0,
    				0, -1000, 0,
    				7, -999, -34,
    				    				
    				0, -1000, 0,
    				0, -1000, 0,
    				7, -999, -34,
    				
    				1, -1000, -9,
    				0, -1000, 0,
    				0, -1000, 0,    				
    				
    				7, -999, -34,
    				1, -1000, -9,
    				0, -1000, 0,
    				
    				7, -999, -34,
    				0, -1000, 0,
    				9, -999, -34,
    				    				
    				0, -1000, 0,
    				7, -999, -34,
    				9, -999, -34,
    				
    				20, -998, -48,
    				0, -1000, 0,
    				0, -1000, 0,
    				    				
    				9, -999, -34,
    				20, -998, -48,
    				0, -1000, 0,
    				
    				9, -999, -34,
    				0, -1000, 0,
    				0, -1000, 0,    				
    				
    				0, -1000, 0,
    				0, -1000, 0,
    				0, -1000, 0,
    				
    				0, -1000, 0,
    				0, -1000, 0,
    				0, -1000, 5,
    				    				
    				0, -1000, 0,
    				0, -1000, 0,
    				0, -1000, 5,
    				
    				0, -1000, 0,
    				0, -1000, 0,
    				0, -1000, 5,    				
    				
    				9, -999, -34,
    				0, -1000, 0,
    				0, -1000, 5,
    				
    				0, -1000, 0,
    				9, -999, -34,
    				0, -1000, 5,
    				
    				0, -1000, 0,
    				0, -1000, 0,
    				0, -1000, 5,
    				    				
    				0, -1000, 0,
    				0, -1000, 5,
    				0, -1000, 0,
    				
    				0, -1000, 0,
    				0, -1000, 0,
    				0, -1000, 0,
    				
    				1, -1000, -9,
    				7, -999, -34,
    				-2, -999, -13,
    				    				
    				-6, -999, -19,
    				1, -1000, -9,
    				-2, -999, -13,
    				
    				-6, -999, -19,
    				-2, -999, -13,
    				0, -1000, 0,
    				
    				0, -1000, 0,
    				-6, -999, -19,
    				0, -1000, 0,
    				    				
    				0, -1000, 0,
    				0, -1000, 0,
    				0, -1000, 0,
    				
    				20, -998, -48,
    				9, -999, -34,
    				25, -998, -52,
    				    				
    				33, -998, -50,
    				20, -998, -48,
    				25, -998, -52,
    				
    				33, -998, -50,
    				25, -998, -52,
    				0, -1000, 0,
    				    				
    				0, -1000, 0,
    				0, -1000, 0,
    				0, -1000, 0,
    				
    				0, -1000, 0,
    				0, -1000, 0,
    				0, -1000, 0,
    				    				
    				0, -1000, 0,
    				0, -1000, 0,
    				0, -1000, 0,
    				
    				0, -1000, 0,
    				0, -1000, 0,
    				0, -1000, 0,
    				    				
    				-24, -998, 43,
    				-27, -998, 44,
    				-12, -999, 29,
    				
    				3, -999, 24,
    				4, -1000, 8,
    				6, -999, 13,
    				
    				0, -1000, 0,
    				0, -1000, 0,
    				0, -1000, 0, 
    				
    				0, -1000, 0,
    				0, -1000, 0,
    				0, -1000, 0
    			};
    		
    		// array of model textures   		
    		textures = new float[] {
    			
    				0.0972f, 	0.65070003f, 	0.0824f, 	0.6611f, 	0.0839f, 	0.66130006f, 	
    				0.0147f, 	0.666f, 	0.0107f, 	0.67620003f, 	0.0195f, 	0.67019993f, 	
    				0.1436f, 	0.48470002f, 	0.1544f, 	0.4867f, 	0.1507f, 	0.48229998f, 	
    				0.0224f, 	0.49199998f, 	0.0253f, 	0.48360005f, 	0.0153f, 	0.48979998f, 	
    				0.1444f, 	0.6704f, 	0.1536f, 	0.6807f, 	0.1483f, 	0.66780007f, 	
    				0.1227f, 	0.6411f, 	0.1444f, 	0.6704f, 	0.1287f, 	0.638f, 	
    				0.0357f, 	0.6368f, 	0.0195f, 	0.67019993f, 	0.0429f, 	0.63879997f, 	
    				0.1043f, 	0.50130004f, 	0.069f, 	0.4971f, 	0.0511f, 	0.50369996f, 
    				0.1227f, 	0.6411f, 	0.1287f, 	0.638f, 	0.1416f, 	0.62740004f, 	
    				0.0972f, 	0.65070003f, 	0.1227f, 	0.6411f, 	0.1416f, 	0.62740004f, 	
    				0.1416f, 	0.62740004f, 	0.1491f, 	0.6163f, 	0.1498f, 	0.60109997f, 	
    				0.1416f, 	0.62740004f, 	0.1498f, 	0.60109997f, 	0.1428f, 	0.569f, 	
    				0.0972f, 	0.65070003f, 	0.1416f, 	0.62740004f, 	0.1428f, 	0.569f, 	
    				0.1467f, 	0.53819996f, 	0.1581f, 	0.5089f, 	0.1541f, 	0.5043f, 	
    				0.1467f, 	0.53819996f, 	0.1541f, 	0.5043f, 	0.1407f, 	0.5066f, 	
    				0.1428f, 	0.569f, 	0.1467f, 	0.53819996f, 	0.1407f, 	0.5066f, 	
    				0.129f, 	0.50589997f, 	0.1043f, 	0.50130004f, 	0.0511f, 	0.50369996f, 	
    				0.1407f, 	0.5066f, 	0.129f, 	0.50589997f, 	0.0511f, 	0.50369996f, 	
    				0.1407f, 	0.5066f, 	0.0511f, 	0.50369996f, 	0.0393f, 	0.5053f, 	
    				0.1428f, 	0.569f, 	0.1407f, 	0.5066f, 	0.0393f, 	0.5053f, 	
    				0.0297f, 	0.5064f, 	0.0122f, 	0.5029f, 	0.0082f, 	0.5085f, 	
    				0.0393f, 	0.5053f, 	0.0297f, 	0.5064f, 	0.0082f, 	0.5085f, 	
    				0.0393f, 	0.5053f, 	0.0082f, 	0.5085f, 	0.0211f, 	0.5465f, 	
    				0.0223f, 	0.57629997f, 	0.0154f, 	0.6081f, 	0.0227f, 	0.6255f, 
    				0.0227f, 	0.6255f, 	0.0361f, 	0.6369f, 	0.0429f, 	0.63879997f, 	
    				0.0223f, 	0.57629997f, 	0.0227f, 	0.6255f, 	0.0429f, 	0.63879997f, 	
    				0.0211f, 	0.5465f, 	0.0223f, 	0.57629997f, 	0.0429f, 	0.63879997f, 	
    				0.0393f, 	0.5053f, 	0.0211f, 	0.5465f, 	0.0429f, 	0.63879997f, 	
    				0.1428f, 	0.569f, 	0.0393f, 	0.5053f, 	0.0429f, 	0.63879997f, 
    				0.0972f, 	0.65070003f, 	0.1428f, 	0.569f, 	0.0429f, 	0.63879997f, 	
    				0.0972f, 	0.65070003f, 	0.0429f, 	0.63879997f, 	0.0705f, 	0.6526f, 
    				0.0972f, 	0.65070003f, 	0.0705f, 	0.6526f, 	0.0824f, 	0.6611f, 	
    				0.129f, 	0.50589997f, 	0.1407f, 	0.5066f, 	0.1484f, 	0.4925f, 	
    				0.1445f, 	0.4907f, 	0.129f, 	0.50589997f, 	0.1484f, 	0.4925f, 	
    				0.1445f, 	0.4907f,  	0.1484f, 	0.4925f, 	0.1529f, 	0.4929f, 	
    				0.1436f, 	0.48470002f, 	0.1445f, 	0.4907f,  	0.1529f, 	0.4929f, 	
    				0.1436f, 	0.48470002f, 	0.1529f, 	0.4929f, 	0.1544f, 	0.4867f, 		
    				0.0297f, 	0.5064f, 	0.0393f, 	0.5053f, 	0.0247f, 	0.48940003f, 	
    				0.0224f, 	0.49199998f, 	0.0297f, 	0.5064f, 	0.0247f, 	0.48940003f, 	
    				0.0224f, 	0.49199998f, 	0.0247f, 	0.48940003f, 	0.0253f, 	0.48360005f, 	
    				0.0181f, 	0.4785f, 	0.0136f, 	0.4817f, 	0.0128f, 	0.4857f, 		
    				0.0219f, 	0.47939995f, 	0.0181f, 	0.4785f, 	0.0128f, 	0.4857f, 	
    				0.0253f, 	0.48360005f, 	0.0219f, 	0.47939995f, 	0.0128f, 	0.4857f, 	
    				0.0253f, 	0.48360005f, 	0.0128f, 	0.4857f, 	0.0153f, 	0.48979998f, 	
    				0.1444f, 	0.6704f, 	0.1483f, 	0.66780007f, 	0.1287f, 	0.638f, 	
    				0.0357f, 	0.6368f, 	0.0147f, 	0.666f, 	0.0195f, 	0.67019993f, 
    				0.0962f, 	0.49690002f, 	0.0833f, 	0.48830003f, 	0.069f, 	0.4971f, 	
    				0.1043f, 	0.50130004f, 	0.0962f, 	0.49690002f, 	0.069f, 	0.4971f    				
    		};
    	}    	
    }
    
    /**
     * Base holding one part's three arrays. Each starts empty rather than null, so a part that
     * leaves one unset adds zero length in createArrays instead of failing on .length.
     */
    private class Part {
    	
    	/**
    	 * Positions, three shorts per corner.
    	 */
    	protected short [] vertices = new short [0];
		/**
		 * Normals, three shorts per corner, matching vertices entry for entry.
		 */
		protected short [] normals = new short [0];
		/**
		 * Texture coordinates, two floats per corner, so in a consistent part textures.length is
		 * two thirds of vertices.length.
		 */
		protected float [] textures = new float [0];
    }    

    /**
     * Joins the parts' arrays in list order in two passes. The first sums lengths so each output
     * array is allocated once at its exact size; the second copies each part at the running
     * offset. With the single shield part the outputs hold 432, 432 and 288 entries, each copied
     * at offset 0. Every call replaces the inherited arrays with new ones.
     */
    public void createArrays() {
    	    	
    	// The order of adds fixes the order of triangles in the output arrays.
    	ArrayList<Part> list = new ArrayList<Part>();
    	    	
    	// add parts
    	list.add(new ShieldPart());
    	
    	// summation vertices length
    	int vl = 0;
    	int nl = 0;
    	int tl = 0;
    	
    	// summation all arrays length
    	for(Part p : list) {
    		
    		// Totals are kept per array because the counts differ: three values per corner for
    		// positions and normals, two for texture coordinates.
    		vl+= p.vertices.length;
    		nl+= p.normals.length;
    		tl+= p.textures.length;    		
    	}
    	
    	// create model object arrays
    	modelVertices = new short[vl];
    	// Allocated at the summed sizes, so the copies below fill every slot exactly, with no
    	// unused tail.
    	normalVertices = new short[nl];
    	textureVertices = new float[tl];
    	
    	// array position
    	int vp = 0;
    	// Offsets start at zero and each advances by the length just copied, so each part lands
    	// right after the previous one. After the shield part, vp and np are 432 and tp is 288.
    	int np = 0;
    	int tp = 0;
    	
    	// create arrays from list
    	for(Part p : list) {
    		
    		// create array with model vertices
    		System.arraycopy(p.vertices, 0, modelVertices, vp, p.vertices.length);
    		    		
    		// create array with objects normal    		
    		System.arraycopy(p.normals, 0, normalVertices, np, p.normals.length);

    		// create array with objects texture coord
    		System.arraycopy(p.textures, 0, textureVertices, tp, p.textures.length);

    		// next array positions
    		vp += p.vertices.length;
    		np += p.normals.length;
    		tp += p.textures.length;    		    		
    	}    	
    }
    
	/**
	 * Lazy entry point. It builds the arrays only when modelVertices is null, so repeat calls
	 * reuse the arrays already built, and then it delegates to the superclass.
	 */
	public void createFloatBuffers() {
		
		// Only modelVertices is tested, since createArrays assigns all three arrays in the same
		// call.
		if(modelVertices == null) createArrays();
		
	    // create buffers
	    super.createFloatBuffers();	    
	}
}
