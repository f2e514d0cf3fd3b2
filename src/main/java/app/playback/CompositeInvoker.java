/*
 * Serves two callback roles from one integer selector and two untyped values. c() casts them to an
 * ij.h_2 owner and a cj.s_2 argument and returns owner.c.M(argument). invoke only casts the
 * listener when type is 0; for any other type it reports the stored event time and load data to
 * onMediaLoadData.
 */
package app.playback;

public final class CompositeInvoker implements u5.k_2.a_2, kj.a_2.a_3 {
    public final int type;
    public final Object first;
    public final Object second;

    public CompositeInvoker(int id, Object value, Object amount) {
        this.type = id;
        this.first = value;
        this.second = amount;
    }

    @Override
    public final Object c() {
        ij.h_2 owner = (ij.h_2) this.first;
        cj.s_2 argument = (cj.s_2) this.second;
        return owner.c.M(argument);
    }

    @Override
    public final void invoke(Object listener) {
        switch (type) {
            case 0:
                {
                    ((PlayerEventListener) listener).getClass();
                    return;
                }
            default:
                {
                    PlayerEventListener.EventTime eventTime = (PlayerEventListener.EventTime) this.first;
                    n6.k_2 loadData = (n6.k_2) this.second;
                    ((PlayerEventListener) listener).onMediaLoadData(eventTime, loadData);
                    return;
                }
        }
    }
}
