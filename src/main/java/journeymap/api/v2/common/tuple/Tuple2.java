package journeymap.api.v2.common.tuple;

/**
 * A pair of values.
 */
public class Tuple2<A, B>
{
    private final A a;
    private final B b;

    public Tuple2(A a, B b)
    {
        this.a = a;
        this.b = b;
    }

    public A a()
    {
        return a;
    }

    public B b()
    {
        return b;
    }
}
