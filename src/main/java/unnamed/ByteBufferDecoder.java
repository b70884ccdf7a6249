package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferDecoder implements acr<ach, hsh> {
    @Override
    public final yy<hsh> a(yy<ach> source) {
        if (source == null) {
            return null;
        }
        hsh decoded = null;
        try {
            ByteBuffer buffer = source.b().b();
            decoded = new hsh(aez.a(buffer));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (decoded == null) {
            return null;
        } else {
            return new ByteBufferDecoder.DecodedResource(decoded, source.c());
        }
    }

    /**
     * Keeps the source's c() value alongside the decoded object.
     */
    static final class DecodedResource implements yy {
        private final hsh svg;
        private final int index;

        @Override
        public final Class<hsh> a() {
            return hsh.class;
        }

        @Override
        public final Object b() {
            return svg;
        }

        DecodedResource(hsh svg, int index) {
            this.svg = svg;
            this.index = index;
        }

        @Override
        public final int c() {
            return index;
        }

        @Override
        public final void d() {
            svg.a();
        }
    }
}
