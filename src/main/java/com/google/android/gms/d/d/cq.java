package com.google.android.gms.d.d;

/**
 * Holds ten int arrays, a through j, read and written under field numbers 1 to 10. In a(it) each
 * field n appears under two tags: 8n, read one value at a time, and 8n+2, read as a group.
 */
public final class cq extends ix<cq> {
    private static volatile cq[] k;
    /**
     * All ten arrays start as the same jg.a. Parsing always builds a new array and assigns it,
     * never writing into the one already held, so that shared default is never written to through
     * these fields.
     */
    public int[] a = jg.a;
    public int[] b = jg.a;
    public int[] c = jg.a;
    public int[] d = jg.a;
    public int[] e = jg.a;
    public int[] f = jg.a;
    public int[] g = jg.a;
    public int[] h = jg.a;
    public int[] i = jg.a;
    public int[] j = jg.a;

    /**
     * m starts null. equals() and hashCode() treat a null m the same as an m whose b() is true.
     */
    public cq() {
        this.m = null;
        this.n = -1;
    }

    /**
     * Returns one shared zero-length array, created at most once. The volatile field plus the
     * second null check under the jb.b lock keep two threads that race on the first call from each
     * storing their own array.
     */
    public static cq[] b() {
        if (k == null) {
            synchronized (jb.b) {
                if (k == null) {
                    k = new cq[0];
                }
            }
        }
        return k;
    }

    @Override
    protected final int a() {
        int size = super.a();
        if (this.a != null && this.a.length > 0) {
            // Each element adds one fixed unit, one per output.a call in a(iu), plus iu.a of its
            // value. For a three-element array the total is 3 + iu.a(a[0]) + iu.a(a[1]) +
            // iu.a(a[2]). An empty or null array adds nothing.
            size += (this.a.length * 1) + (0 + iu.a(this.a[0]));
            for (int i = 1; i < this.a.length; i++) {
                size += iu.a(this.a[i]);
            }
        }
        if (this.b != null && this.b.length > 0) {
            size += (this.b.length * 1) + (0 + iu.a(this.b[0]));
            for (int i = 1; i < this.b.length; i++) {
                size += iu.a(this.b[i]);
            }
        }
        if (this.c != null && this.c.length > 0) {
            size += (this.c.length * 1) + (0 + iu.a(this.c[0]));
            for (int i = 1; i < this.c.length; i++) {
                size += iu.a(this.c[i]);
            }
        }
        if (this.d != null && this.d.length > 0) {
            size += (this.d.length * 1) + (0 + iu.a(this.d[0]));
            for (int i = 1; i < this.d.length; i++) {
                size += iu.a(this.d[i]);
            }
        }
        if (this.e != null && this.e.length > 0) {
            size += (this.e.length * 1) + (0 + iu.a(this.e[0]));
            for (int i = 1; i < this.e.length; i++) {
                size += iu.a(this.e[i]);
            }
        }
        if (this.f != null && this.f.length > 0) {
            size += (this.f.length * 1) + (0 + iu.a(this.f[0]));
            for (int i = 1; i < this.f.length; i++) {
                size += iu.a(this.f[i]);
            }
        }
        if (this.g != null && this.g.length > 0) {
            size += (this.g.length * 1) + (0 + iu.a(this.g[0]));
            for (int i = 1; i < this.g.length; i++) {
                size += iu.a(this.g[i]);
            }
        }
        if (this.h != null && this.h.length > 0) {
            size += (this.h.length * 1) + (0 + iu.a(this.h[0]));
            for (int i = 1; i < this.h.length; i++) {
                size += iu.a(this.h[i]);
            }
        }
        if (this.i != null && this.i.length > 0) {
            size += (this.i.length * 1) + (0 + iu.a(this.i[0]));
            for (int i = 1; i < this.i.length; i++) {
                size += iu.a(this.i[i]);
            }
        }
        // Same sum as the fields above. The test is only inverted to return early.
        if (this.j == null || this.j.length <= 0) {
            return size;
        }
        size += (this.j.length * 1) + (0 + iu.a(this.j[0]));
        int i = 1;
        while (i < this.j.length) {
            size = iu.a(this.j[i]) + size;
            i++;
        }
        return size;
    }

    @Override
    public final jd a(it input) {
        while (true) {
            int tag = input.a();
            int count;
            int oldLimit;
            int[] merged;
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    count = jg.a(input, 8);
                    // From here the variable tag holds the current array length, not a tag. The
                    // switch reads a fresh tag on every pass, so reusing it is harmless.
                    tag = this.a == null ? 0 : this.a.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.a, 0, merged, 0, tag);
                    }
                    // Every value except the last is followed by input.a(), the same call that
                    // reads tags at the top of the loop. That consumes the tag in front of the
                    // next value of this run.
                    while (tag < merged.length - 1) {
                        merged[tag] = input.d();
                        input.a();
                        tag++;
                    }
                    // The last value is read without a following input.a(), so the top of the loop
                    // reads the next tag itself. The slot merged.length - 1 is filled here, so
                    // this path needs count to be at least one.
                    merged[tag] = input.d();
                    this.a = merged;
                    break;
                case 10:
                    // packed values: count them first, then rewind and read them
                    oldLimit = input.c(input.d());
                    int start = input.i();
                    count = 0;
                    while (input.h() > 0) {
                        input.d();
                        count++;
                    }
                    // After the rewind, the same values are read a second time into the slots
                    // after the existing elements. Both passes must make the same number of
                    // input.d() calls, or count and the second pass disagree.
                    input.e(start);
                    tag = this.a == null ? 0 : this.a.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.a, 0, merged, 0, tag);
                    }
                    while (tag < merged.length) {
                        merged[tag] = input.d();
                        tag++;
                    }
                    this.a = merged;
                    // oldLimit came from input.c at the start of this case and goes back through
                    // input.d only after both passes. Any exit between the two skips this call.
                    input.d(oldLimit);
                    break;
                // Cases 16 through 82 repeat the two patterns above for b through j. Field n uses
                // tag 8n for single values and 8n+2 for groups.
                case 16:
                    count = jg.a(input, 16);
                    tag = this.b == null ? 0 : this.b.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.b, 0, merged, 0, tag);
                    }
                    while (tag < merged.length - 1) {
                        merged[tag] = input.d();
                        input.a();
                        tag++;
                    }
                    merged[tag] = input.d();
                    this.b = merged;
                    break;
                case 18:
                    oldLimit = input.c(input.d());
                    start = input.i();
                    count = 0;
                    while (input.h() > 0) {
                        input.d();
                        count++;
                    }
                    input.e(start);
                    tag = this.b == null ? 0 : this.b.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.b, 0, merged, 0, tag);
                    }
                    while (tag < merged.length) {
                        merged[tag] = input.d();
                        tag++;
                    }
                    this.b = merged;
                    input.d(oldLimit);
                    break;
                case 24:
                    count = jg.a(input, 24);
                    tag = this.c == null ? 0 : this.c.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.c, 0, merged, 0, tag);
                    }
                    while (tag < merged.length - 1) {
                        merged[tag] = input.d();
                        input.a();
                        tag++;
                    }
                    merged[tag] = input.d();
                    this.c = merged;
                    break;
                case 26:
                    oldLimit = input.c(input.d());
                    start = input.i();
                    count = 0;
                    while (input.h() > 0) {
                        input.d();
                        count++;
                    }
                    input.e(start);
                    tag = this.c == null ? 0 : this.c.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.c, 0, merged, 0, tag);
                    }
                    while (tag < merged.length) {
                        merged[tag] = input.d();
                        tag++;
                    }
                    this.c = merged;
                    input.d(oldLimit);
                    break;
                case 32:
                    count = jg.a(input, 32);
                    tag = this.d == null ? 0 : this.d.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.d, 0, merged, 0, tag);
                    }
                    while (tag < merged.length - 1) {
                        merged[tag] = input.d();
                        input.a();
                        tag++;
                    }
                    merged[tag] = input.d();
                    this.d = merged;
                    break;
                case 34:
                    oldLimit = input.c(input.d());
                    start = input.i();
                    count = 0;
                    while (input.h() > 0) {
                        input.d();
                        count++;
                    }
                    input.e(start);
                    tag = this.d == null ? 0 : this.d.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.d, 0, merged, 0, tag);
                    }
                    while (tag < merged.length) {
                        merged[tag] = input.d();
                        tag++;
                    }
                    this.d = merged;
                    input.d(oldLimit);
                    break;
                case 40:
                    count = jg.a(input, 40);
                    tag = this.e == null ? 0 : this.e.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.e, 0, merged, 0, tag);
                    }
                    while (tag < merged.length - 1) {
                        merged[tag] = input.d();
                        input.a();
                        tag++;
                    }
                    merged[tag] = input.d();
                    this.e = merged;
                    break;
                case 42:
                    oldLimit = input.c(input.d());
                    start = input.i();
                    count = 0;
                    while (input.h() > 0) {
                        input.d();
                        count++;
                    }
                    input.e(start);
                    tag = this.e == null ? 0 : this.e.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.e, 0, merged, 0, tag);
                    }
                    while (tag < merged.length) {
                        merged[tag] = input.d();
                        tag++;
                    }
                    this.e = merged;
                    input.d(oldLimit);
                    break;
                case 48:
                    count = jg.a(input, 48);
                    tag = this.f == null ? 0 : this.f.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.f, 0, merged, 0, tag);
                    }
                    while (tag < merged.length - 1) {
                        merged[tag] = input.d();
                        input.a();
                        tag++;
                    }
                    merged[tag] = input.d();
                    this.f = merged;
                    break;
                case 50:
                    oldLimit = input.c(input.d());
                    start = input.i();
                    count = 0;
                    while (input.h() > 0) {
                        input.d();
                        count++;
                    }
                    input.e(start);
                    tag = this.f == null ? 0 : this.f.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.f, 0, merged, 0, tag);
                    }
                    while (tag < merged.length) {
                        merged[tag] = input.d();
                        tag++;
                    }
                    this.f = merged;
                    input.d(oldLimit);
                    break;
                case 56:
                    count = jg.a(input, 56);
                    tag = this.g == null ? 0 : this.g.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.g, 0, merged, 0, tag);
                    }
                    while (tag < merged.length - 1) {
                        merged[tag] = input.d();
                        input.a();
                        tag++;
                    }
                    merged[tag] = input.d();
                    this.g = merged;
                    break;
                case 58:
                    oldLimit = input.c(input.d());
                    start = input.i();
                    count = 0;
                    while (input.h() > 0) {
                        input.d();
                        count++;
                    }
                    input.e(start);
                    tag = this.g == null ? 0 : this.g.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.g, 0, merged, 0, tag);
                    }
                    while (tag < merged.length) {
                        merged[tag] = input.d();
                        tag++;
                    }
                    this.g = merged;
                    input.d(oldLimit);
                    break;
                case 64:
                    count = jg.a(input, 64);
                    tag = this.h == null ? 0 : this.h.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.h, 0, merged, 0, tag);
                    }
                    while (tag < merged.length - 1) {
                        merged[tag] = input.d();
                        input.a();
                        tag++;
                    }
                    merged[tag] = input.d();
                    this.h = merged;
                    break;
                case 66:
                    oldLimit = input.c(input.d());
                    start = input.i();
                    count = 0;
                    while (input.h() > 0) {
                        input.d();
                        count++;
                    }
                    input.e(start);
                    tag = this.h == null ? 0 : this.h.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.h, 0, merged, 0, tag);
                    }
                    while (tag < merged.length) {
                        merged[tag] = input.d();
                        tag++;
                    }
                    this.h = merged;
                    input.d(oldLimit);
                    break;
                case 72:
                    count = jg.a(input, 72);
                    tag = this.i == null ? 0 : this.i.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.i, 0, merged, 0, tag);
                    }
                    while (tag < merged.length - 1) {
                        merged[tag] = input.d();
                        input.a();
                        tag++;
                    }
                    merged[tag] = input.d();
                    this.i = merged;
                    break;
                case 74:
                    oldLimit = input.c(input.d());
                    start = input.i();
                    count = 0;
                    while (input.h() > 0) {
                        input.d();
                        count++;
                    }
                    input.e(start);
                    tag = this.i == null ? 0 : this.i.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.i, 0, merged, 0, tag);
                    }
                    while (tag < merged.length) {
                        merged[tag] = input.d();
                        tag++;
                    }
                    this.i = merged;
                    input.d(oldLimit);
                    break;
                case 80:
                    count = jg.a(input, 80);
                    tag = this.j == null ? 0 : this.j.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.j, 0, merged, 0, tag);
                    }
                    while (tag < merged.length - 1) {
                        merged[tag] = input.d();
                        input.a();
                        tag++;
                    }
                    merged[tag] = input.d();
                    this.j = merged;
                    break;
                case 82:
                    oldLimit = input.c(input.d());
                    start = input.i();
                    count = 0;
                    while (input.h() > 0) {
                        input.d();
                        count++;
                    }
                    input.e(start);
                    tag = this.j == null ? 0 : this.j.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.j, 0, merged, 0, tag);
                    }
                    while (tag < merged.length) {
                        merged[tag] = input.d();
                        tag++;
                    }
                    this.j = merged;
                    input.d(oldLimit);
                    break;
                // Any tag not listed goes to super.a(input, tag). When it returns false, parsing
                // stops and the object is returned as it stands.
                default:
                    if (!super.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public final void a(iu output) throws eo.c, iv {
        int index = 0;
        if (this.a != null && this.a.length > 0) {
            for (int value : this.a) {
                output.a(1, value);
            }
        }
        if (this.b != null && this.b.length > 0) {
            for (int value : this.b) {
                output.a(2, value);
            }
        }
        if (this.c != null && this.c.length > 0) {
            for (int value : this.c) {
                output.a(3, value);
            }
        }
        if (this.d != null && this.d.length > 0) {
            for (int value : this.d) {
                output.a(4, value);
            }
        }
        if (this.e != null && this.e.length > 0) {
            for (int value : this.e) {
                output.a(5, value);
            }
        }
        if (this.f != null && this.f.length > 0) {
            for (int value : this.f) {
                output.a(6, value);
            }
        }
        if (this.g != null && this.g.length > 0) {
            for (int value : this.g) {
                output.a(7, value);
            }
        }
        if (this.h != null && this.h.length > 0) {
            for (int value : this.h) {
                output.a(8, value);
            }
        }
        if (this.i != null && this.i.length > 0) {
            for (int value : this.i) {
                output.a(9, value);
            }
        }
        if (this.j != null && this.j.length > 0) {
            while (index < this.j.length) {
                output.a(10, this.j[index]);
                index++;
            }
        }
        super.a(output);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof cq)) {
            return false;
        }
        cq other = (cq) obj;
        if (jb.a(this.a, other.a) && jb.a(this.b, other.b) && jb.a(this.c, other.c) && jb.a(this.d, other.d) && jb.a(this.e, other.e) && jb.a(this.f, other.f) && jb.a(this.g, other.g) && jb.a(this.h, other.h) && jb.a(this.i, other.i) && jb.a(this.j, other.j)) {
            // A null m and an m whose b() is true compare equal to each other. Only when neither
            // holds is m.equals used.
            return (this.m == null || this.m.b()) ? other.m == null || other.m.b() : this.m.equals(other.m);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return ((this.m == null || this.m.b()) ? 0 : this.m.hashCode()) + ((((((((((((((((((((jb.a(this.a) + ((getClass().getName().hashCode() + 527) * 31)) * 31) + jb.a(this.b)) * 31) + jb.a(this.c)) * 31) + jb.a(this.d)) * 31) + jb.a(this.e)) * 31) + jb.a(this.f)) * 31) + jb.a(this.g)) * 31) + jb.a(this.h)) * 31) + jb.a(this.i)) * 31) + jb.a(this.j)) * 31);
    }
}
