/*
 * Generates a square labyrinth from a random start cell, places wall torches and static
 * decorations along its corridors, then records for each grid cell the nearest and second-nearest
 * torch. fillRoad must keep this order, because the light tables are built from the torch list
 * that addDecor fills.
 */
package veltanor.alexey.princess4labyrinth;

import dvortsov.alexey.my_util.Labyrinth;

import java.util.ArrayList;

import veltanor.dvortsov.gameasd.RoadASD;

public class Road extends RoadASD {
    /**
     * A wall-anchored decoration; type is 0 to 3, since Math.random()*4 is truncated toward zero.
     */
    public class Decor
    {
        public float x, y, z;
        public int rotation, type;

        public Decor(float x, float y, float z, int rotation) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.rotation = rotation;
            this.type = (int)(Math.random()*4);
        }
    }

    public class Fakel extends Decor
    {
        public float firePower=1;

        public Fakel(float x, float y, float z, int rotation) {
            super(x, y, z, rotation);
        }

        /**
         * Makes firePower flicker. Above 0.7 it drops by up to 0.1 per step, and below that it
         * climbs by 0.02, with a 3% chance of dropping anyway. For example, 0.65 rises to 0.67,
         * then 0.69, then 0.71, and then starts falling.
         */
        public void step()
        {
            if(firePower>0.7f || Math.random()<0.03f)
                firePower -= Math.random()*0.1f;
            else firePower += 0.02f;
        }
    }

    public Labyrinth labyrinth;
    public ArrayList<Decor> staticDecor;
    public ArrayList<Fakel> fakels;
    /**
     * Lookup tables indexed [x][y]: light0 holds the closest torch and light1 the closest other
     * torch. Entries stay null when there are no torches, or when there is fewer than two for
     * light1.
     */
    public Fakel[][] light0, light1;

    public Road(int size) {
        super(size);
    }

    @Override
    public void fillRoad() {
        labyrinth = new Labyrinth();
        int[] start = {(int)(Math.random()*size), (int)(Math.random()*size)};
        labyrinth.generateLabyrinth(size, size, start);

        addDecor();

        createLightArrays();
    }

    private void createLightArrays()
    {
        light0 = new Fakel[size][size];
        light1 = new Fakel[size][size];

        for (int x = 0; x < size; x++)
            for (int y = 0; y < size; y++)
            {
                Fakel f0=null, f1;

                // A linear scan for the torch nearest to cell (x, y) by straight-line distance.
                // The strict comparison keeps the earliest-listed torch on ties.
                if(fakels.size()>0)
                {
                    f0=fakels.get(0);
                    for (Fakel f:fakels)
                        if (Math.hypot(x - f.x, y - f.y) < Math.hypot(x - f0.x, y - f0.y))
                            f0 = f;

                    light0[x][y]=f0;
                }

                if(fakels.size()>=2)
                {
                    // Seeds f1 with a torch other than f0, so the scan below can never return f0
                    // itself.
                    if(fakels.get(0)!=f0)
                        f1=fakels.get(0);
                    else f1=fakels.get(1);

                    for (Fakel f:fakels)
                        if(f!=f0)
                            if (Math.hypot(x - f.x, y - f.y) < Math.hypot(x - f1.x, y - f1.y))
                                f1 = f;

                    light1[x][y]=f1;
                }
            }
    }

    /**
     * Both lists are recreated, so a repeated call starts empty. The finish cell is skipped and
     * gets no decoration.
     */
    private void addDecor()
    {
        fakels = new ArrayList<>();
        staticDecor = new ArrayList<>();

        for (int x = 0; x < labyrinth.map.mapSizeX; x++)
            for (int y=0; y<labyrinth.map.mapSizeY; y++)
                if (x != labyrinth.map.finish[0] || y != labyrinth.map.finish[1])
                {
                    // Road cells with x+y a multiple of 3 get a torch on the first wall found in
                    // the order +y, +x, -y, -x, placed 0.45 toward it at height 0.3 with rotation
                    // 0, 270, 180 or 90. The empty else closes that chain, so the next else pairs
                    // with this test. Other road cells with x+y even (4 but not 6, for example)
                    // get a floor-level decoration placed 0.49 toward the wall instead. Cells with
                    // no neighbouring wall get nothing.
                    if (labyrinth.map.getRoad(x, y) && (x + y) % 3 == 0)
                        if (!labyrinth.map.getRoad(x, y + 1))
                            fakels.add(new Fakel(x, y + 0.45f, 0.3f, 0));
                        else if (!labyrinth.map.getRoad(x + 1, y))
                            fakels.add(new Fakel(x + 0.45f, y, 0.3f, 270));
                        else if (!labyrinth.map.getRoad(x, y - 1))
                            fakels.add(new Fakel(x, y - 0.45f, 0.3f, 180));
                        else if (!labyrinth.map.getRoad(x - 1, y))
                            fakels.add(new Fakel(x - 0.45f, y, 0.3f, 90));
                        else;
                    else if (labyrinth.map.getRoad(x, y) && (x + y) % 2 == 0)
                        if (!labyrinth.map.getRoad(x, y + 1))
                            staticDecor.add(new Decor(x, y + 0.49f, 0, 0));
                        else if (!labyrinth.map.getRoad(x + 1, y))
                            staticDecor.add(new Decor(x + 0.49f, y, 0, 270));
                        else if (!labyrinth.map.getRoad(x, y - 1))
                            staticDecor.add(new Decor(x, y - 0.49f, 0, 180));
                        else if (!labyrinth.map.getRoad(x - 1, y))
                            staticDecor.add(new Decor(x - 0.49f, y, 0, 90));
                        else;
                }
    }
}
