/*
 * Builds the wall mesh's arrays the same way as the shield. One part supplies positions, normals
 * and texture coordinates for seven unindexed triangles, createArrays joins every part into the
 * inherited modelVertices, normalVertices and textureVertices, and createFloatBuffers fills them
 * on first use before calling the superclass.
 */
package veltanor.dvortsov.alexey.mesh;

import dvortsov.alexey.my_util.Mesh_Short;

import java.util.ArrayList;

public class wall1 extends Mesh_Short {

    private class WallPart extends Part {
    	
    	/**
    	 * Triangles 0 to 4 narrow in steps from the edge at y 4999, z 10000 to the point (0, 0,
    	 * 13200). Triangles 5 and 6 share the diagonal from (-5010, 4999, 0) to (5010, 4999,
    	 * 10000), forming a flat 10020 by 10000 rectangle in the plane y 4999 with normal (0,
    	 * -1000, 0). That gives 63 shorts each of positions and normals and 42 texture floats.
    	 * Texture values run from -2.1691 to 5.0341, beyond the 0 to 1 range.
    	 */
    	public WallPart() {
    		
    		// array of model vertices
    		vertices = new short[] {
    				
    				// 0
    				5000, 4999, 10000,
    				3500, 3500, 11591,
    				-3500, 3500, 11591,    				
    				
    				// 1
    				-3500, 3500, 11591,
    				-5000, 4999, 10000,
    				5000, 4999, 10000,
    				    				
    				// 2
    				3500, 3500, 11591,
    				1600, 1600, 12632,
    				-1600, 1600, 12632,    				
    				
    				// 3
    				-1600, 1600, 12632,
    				-3500, 3500, 11591,
    				3500, 3500, 11591,
    				    				
    				// 4
    				-1600, 1600, 12632,
    				1600, 1600, 12632,
    				0, 0, 13200,
    				
    				// 5
    				5010, 4999, 10000,
    				-5010, 4999, 10000,
    				-5010, 4999, 0,
    				
    				// 6
    				-5010, 4999, 0,
    				5010, 4999, 0,
    				5010, 4999, 10000
    				
    			};
    		
    		// array of model normals 
    		normals = new short[] {
    				
    				0, -999, 29,
    				-255, -664, -702,
    				428, -664, -612,    				

    				428, -664, -612,
    				0, -999, 29,
    				0, -999, 29,    				
    				
    				-255, -664, -702,
    				-232, -443, -865,
    				306, -443, -842,
    				
    				306, -443, -842,
    				428, -664, -612,
    				-255, -664, -702,

    				306, -443, -842,
    				-232, -443, -865,
    				0, -79, -996,
    				
    				0, -1000, 0,
    				0, -1000, 0,
    				0, -1000, 0,
    				
    				0, -1000, 0,
    				0, -1000, 0,
    				0, -1000, 0
    			};
    		
    		// array of model textures
    		textures = new float[] {
    			
    				3.9825f, 	0.98f, 	3.3221f, 	-0.06969995f, 	0.6804f, -0.06969995f, 	
    				0.6804f, 	-0.06969995f, 	0.02f, 	0.98f, 	3.9825f, 	0.98f, 
    				3.3221f, 	-0.06969995f, 	2.6617f, 	-1.1193999f, 	1.3408f, 	-1.1193999f, 
    				1.3408f, 	-1.1193999f, 	0.6804f, 	-0.06969995f, 	3.3221f, -0.06969995f, 
    				1.3408f, 	-1.1193999f, 	2.6617f, 	-1.1193999f, 	2.0013f, 	-2.1691f, 
    				4.04f, 		0.98829997f, 	0.02f, 		0.98829997f, 	0.02f, 		5.0341f, 
    				0.02f, 		5.0341f, 		4.04f, 		5.0341f, 		4.04f, 		0.98829997f

    			
    		};
    	}    	
    }
    
    /**
     * Same empty-array defaults as the shield's Part, so an unset array adds nothing to the
     * totals.
     */
    private class Part {
    	
    	protected short [] vertices = new short [0];
		protected short [] normals = new short [0];
		protected float [] textures = new float [0];
    }    

    /**
     * Same two-pass join; with the one wall part the output lengths are 63, 63 and 42.
     */
    public void createArrays() {
    	    	
    	ArrayList<Part> list = new ArrayList<Part>();
    	    	
    	// add parts
    	list.add(new WallPart());
    	
    	// summation vertices length
    	int vl = 0;
    	int nl = 0;
    	int tl = 0;
    	
    	// summation all arrays length
    	for(Part p : list) {
    		
    		vl+= p.vertices.length;
    		nl+= p.normals.length;
    		tl+= p.textures.length;    		
    	}
    	
    	// create model object arrays
    	modelVertices = new short[vl];
    	normalVertices = new short[nl];
    	textureVertices = new float[tl];
    	
    	// array position
    	int vp = 0;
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
    
	public void createFloatBuffers() {

		// Builds the arrays only while modelVertices is still null, so later calls go straight to
		// the superclass.
		if(modelVertices == null) createArrays();

		// create buffers
		super.createFloatBuffers();
	}
}
