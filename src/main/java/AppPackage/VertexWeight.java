package AppPackage;

/**
 * One entry of a vertex's adjacency list while btnMakeFile builds the graph file: the neighbour's
 * vertex number and the weight of the edge to it.
 */
public class VertexWeight {
    public Integer vertex;
    public Float weight;
}
