package com.google.android.gms.d.d;

/**
 * Holds a string a and two nested objects, d and b, under field numbers 1, 2 and 3. Tags 10, 18
 * and 26 are 8n+2 for those fields.
 */
public final class cr extends ix<cr> {
    private static volatile cr[] c;
    public String a = "";
    /**
     * d is private, so it is set only while parsing and read only by the size, write, equals and
     * hash code.
     */
    private ct d = null;
    public cn b = null;

    public cr() {
        this.m = null;
        this.n = -1;
    }

    public static cr[] b() {
        if (c == null) {
            synchronized (jb.b) {
                if (c == null) {
                    c = new cr[0];
                }
            }
        }
        return c;
    }

    @Override
    protected final int a() {
        int size = super.a();
        // Null and "" are both left out of size and output, yet equals() tells them apart.
        if (this.a != null && !this.a.equals("")) {
            size += iu.b(1, this.a);
        }
        if (this.d != null) {
            size += iu.b(2, this.d);
        }
        return this.b != null ? size + iu.b(3, this.b) : size;
    }

    @Override
    public final jd a(it input) {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                break;
            } else if (tag == 10) {
                this.a = input.c();
            } else if (tag == 18) {
                // An existing d is reused rather than replaced, so a second occurrence of tag 18
                // is read into the object already held. Tag 26 treats b the same way.
                if (this.d == null) {
                    this.d = new ct();
                }
                input.a(this.d);
            } else if (tag == 26) {
                if (this.b == null) {
                    this.b = new cn();
                }
                input.a(this.b);
            } else if (!super.a(input, tag)) {
                break;
            }
        }
        return this;
    }

    @Override
    public final void a(iu output) throws eo.c, iv {
        if (this.a != null && !this.a.equals("")) {
            output.a(1, this.a);
        }
        if (this.d != null) {
            output.a(2, this.d);
        }
        if (this.b != null) {
            output.a(3, this.b);
        }
        super.a(output);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof cr)) {
            return false;
        }
        cr other = (cr) obj;
        if (this.a == null) {
            if (other.a != null) {
                return false;
            }
        } else if (!this.a.equals(other.a)) {
            return false;
        }
        if (this.d == null) {
            if (other.d != null) {
                return false;
            }
        } else if (!this.d.equals(other.d)) {
            return false;
        }
        if (this.b == null) {
            if (other.b != null) {
                return false;
            }
        } else if (!this.b.equals(other.b)) {
            return false;
        }
        return (this.m == null || this.m.b()) ? other.m == null || other.m.b() : this.m.equals(other.m);
    }

    @Override
    public final int hashCode() {
        // Works out to ((((cls + 527) * 31 + hash(a)) * 31 + hash(d)) * 31 + hash(b)) * 31 +
        // hash(m), with 0 for each null field. m also counts as 0 when m.b() is true, the same
        // rule equals() uses.
        int prefix = ((this.a == null ? 0 : this.a.hashCode()) + ((getClass().getName().hashCode() + 527) * 31)) * 31;
        int secondHash = this.d == null ? 0 : this.d.hashCode();
        int thirdHash = this.b == null ? 0 : this.b.hashCode();
        int fieldDataHash = 0;
        if (!(this.m == null || this.m.b())) {
            fieldDataHash = this.m.hashCode();
        }
        return fieldDataHash + ((thirdHash + ((prefix + secondHash) * 31)) * 31);
    }
}
