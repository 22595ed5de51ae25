/*
 * Keeps heights for (gridWidth + 1) by (gridHeight + 1) points, placed from x, y at one world unit
 * per cell. touchScreen and render must see the same z, which updateZ can move. The two height
 * buffers trade places on every step, so a reference to water held across render goes stale.
 */
package com.miritix.lwp.note5;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.collision.Ray;

/**
 * Water on a grid on the plane z: touches push it, and each frame spreads the waves and draws the
 * bound texture refracted by the water's slope.
 */
public class WaterRipples {
	public static boolean isSoundEnable;
	public static boolean isTouchEnable;
	/** Height that a touch gives the water. */
	public static float DISPLACEMENT;
	public static short width;
	public static short height;
	/** Cell size in pixels. */
	public static final int CellSuggestedDimension = 4;

	private static final float DAMPING = 0.9f;
	/** Texture shift in cells for a unit of slope. */
	private static final float REFRACTION = 0.05f;

	private final float x, y;
	float z;
	private final short gridWidth, gridHeight;
	float[][] water, previous;
	private final float[] vertices;
	private final Mesh mesh;
	private ShaderProgram shader;

	public WaterRipples(float z, float x, float y, short gridWidth, short gridHeight, Texture texture) {
		this.z = z;
		this.x = x;
		this.y = y;
		this.gridWidth = gridWidth;
		this.gridHeight = gridHeight;
		// Points sit at the cell corners: a 120 by 200 grid gives 121 by 201 points, the size
		// WallpaperTest checks.
		water = new float[gridWidth + 1][gridHeight + 1];
		previous = new float[gridWidth + 1][gridHeight + 1];
		// One triangle strip along each row in turn.
		vertices = new float[gridHeight * (gridWidth + 1) * 2 * 5];
		// Each vertex holds three position floats, then two texture floats, in the order vertex()
		// writes them; a 120 by 200 grid makes 200 × 121 × 2 = 48400 vertices, with no indices.
		mesh = new Mesh(false, vertices.length / 5, 0,
				new VertexAttribute(Usage.Position, 3, ShaderProgram.POSITION_ATTRIBUTE),
				new VertexAttribute(Usage.TextureCoordinates, 2, ShaderProgram.TEXCOORD_ATTRIBUTE + "0"));
	}

	public void updateZ(float z) {
		this.z = z;
	}

	public void touchScreen(Camera camera, int screenX, int screenY) {
		Ray ray = camera.getPickRay(screenX, screenY);
		// This is the ray parameter at which the plane z is met; a ray parallel to the plane gives
		// infinity or NaN, which fails the bounds check below, so that touch is dropped.
		float distance = (z - ray.origin.z) / ray.direction.z;
		float gridX = ray.origin.x + ray.direction.x * distance - x;
		float gridY = ray.origin.y + ray.direction.y * distance - y;
		if (gridX >= 0 && gridX <= gridWidth && gridY >= 0 && gridY <= gridHeight) {
			// Overwrites the height rather than adding to it; after the check, rounding always
			// stays within 0 to gridWidth.
			water[Math.round(gridX)][Math.round(gridY)] = DISPLACEMENT;
		}
	}

	/** Steps the water and draws it with the texture on unit 0; wireframe draws edges only. */
	public void render(Camera camera, boolean wireframe) {
		step();
		int v = 0;
		for (int j = 0; j < gridHeight; j++) {
			for (int k = 0; k <= gridWidth; k++) {
				// Even rows run left to right and odd rows run back, so each row's strip starts at
				// the corner where the last one ended; the repeated corner point makes zero-area
				// joining triangles.
				int i = j % 2 == 0 ? k : gridWidth - k;
				v = vertex(v, i, j);
				v = vertex(v, i, j + 1);
			}
		}
		mesh.setVertices(vertices);
		int primitiveType = wireframe ? GL10.GL_LINE_STRIP : GL10.GL_TRIANGLE_STRIP;
		if (Gdx.graphics.isGL20Available()) {
			if (shader == null) {
				shader = new ShaderProgram("attribute vec4 a_position; attribute vec2 a_texCoord0; uniform mat4 u_mvp;"
						+ " varying vec2 v_uv; void main() { v_uv = a_texCoord0; gl_Position = u_mvp * a_position; }",
						"#ifdef GL_ES\nprecision mediump float;\n#endif\nuniform sampler2D u_texture; varying vec2 v_uv;"
						+ " void main() { gl_FragColor = texture2D(u_texture, v_uv); }");
			}
			shader.begin();
			shader.setUniformMatrix("u_mvp", camera.combined);
			shader.setUniformi("u_texture", 0);
			mesh.render(shader, primitiveType);
			shader.end();
		} else {
			mesh.render(primitiveType);
		}
	}

	/** Each point follows its neighbours' mean, away from where it was, damped. */
	private void step() {
		for (int i = 0; i <= gridWidth; i++) {
			for (int j = 0; j <= gridHeight; j++) {
				float neighbours = at(i - 1, j) + at(i + 1, j) + at(i, j - 1) + at(i, j + 1);
				// Reads only water and writes only previous, which still holds the step before
				// last, so loop order does not matter. Example: a lone -20 among zeros gives each
				// of its four neighbours (-20 / 2 - 0) × 0.9 = -9, and itself 0.
				previous[i][j] = (neighbours / 2 - previous[i][j]) * DAMPING;
			}
		}
		float[][] next = previous;
		previous = water;
		water = next;
	}

	/** The water at point i, j; past an edge, the edge's. */
	private float at(int i, int j) {
		// Clamping makes an edge point count as its own missing neighbour.
		return water[Math.max(0, Math.min(i, gridWidth))][Math.max(0, Math.min(j, gridHeight))];
	}

	/** Writes point i, j at v, its texture shifted by the slope. */
	private int vertex(int v, int i, int j) {
		float slopeX = at(i + 1, j) - at(i - 1, j);
		float slopeY = at(i, j + 1) - at(i, j - 1);
		vertices[v++] = x + i;
		vertices[v++] = y + j;
		vertices[v++] = z;
		// A slope of 20 shifts the sample by 20 × 0.05 = 1 cell, which is 1/120 of the texture on
		// a 120-wide grid; v is flipped so that row 0 gets v near 1.
		vertices[v++] = (i + slopeX * REFRACTION) / gridWidth;
		vertices[v++] = 1 - (j + slopeY * REFRACTION) / gridHeight;
		return v;
	}
}
