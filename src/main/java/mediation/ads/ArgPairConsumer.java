package mediation.ads;

import ads.client.AppEventListener;

import app.impl.ByteArrayDataSource;
import app.impl.PrefixedDataSource;
import app.impl.pd0;
import app.impl.DataSource;
import app.impl.ValueConsumer;
import app.impl.DataSourceFactory;

// Holds two values: a pair of strings for accept(), or a factory and a byte buffer for
// createDataSource().
public final class ArgPairConsumer implements DataSourceFactory, ValueConsumer {
    public final Object firstValue;
    public final Object secondValue;

    public ArgPairConsumer(Object first, Object second) {
        this.firstValue = first;
        this.secondValue = second;
    }

    @Override
    public final void accept(Object listener) {
        // accept() needs both values to be Strings, or the cast throws ClassCastException.
        String first = (String) this.firstValue;
        String second = (String) this.secondValue;

        ((AppEventListener) listener).onAppEvent(first, second);
    }

    @Override
    public final DataSource createDataSource() {
        // createDataSource() needs a DataSourceFactory first and a byte array second.
        DataSourceFactory dataSourceFactory = (DataSourceFactory) this.firstValue;
        byte[] bufferData = (byte[]) this.secondValue;

        int decoderSize = pd0.E;
        DataSource upstream = dataSourceFactory.createDataSource();

        ByteArrayDataSource head = new ByteArrayDataSource(bufferData);
        // The PrefixedDataSource gets the buffer wrapped in a ByteArrayDataSource, the buffer's
        // length, and the factory's source.
        return new PrefixedDataSource(head, bufferData.length, upstream);
    }
}
