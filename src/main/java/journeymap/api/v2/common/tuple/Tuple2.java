package journeymap.api.v2.common.tuple;

/**
 * A pair of values. Only the second is read, so only it is kept.
 */
public class Tuple2<A, B>
{
    /**
     * b() returns exactly what the constructor got, null included.
     */
    private final B b;

    public Tuple2(A a, B b)
    {
        this.b = b;
    }

    public B b()
    {
        return b;
    }
}
