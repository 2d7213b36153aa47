/*
 * Holds a 3x3 double matrix as nine public fields named row letter then column letter, so xy is
 * row x, column y, and createRowMajor places element[1] there. Methods named setTo... overwrite
 * this from their arguments and return this for chaining. The static create... methods allocate a
 * new matrix, and most of them then call the matching setTo.... The remaining mutators (LXM, MXR,
 * xrot, MxZRotate, scale and the like) fold another factor into this in place. Columns act as axis
 * vectors: setTo(VecXYZ...) and getX/getY/getZ work on columns, getTrans... read rows, and get,
 * set, toString and the array constructor use column-major order.
 */
package edu.renmefen.si.core.services.geometry;

/* unrolled 3x3 matrix with xyz components.
 */
public class MatrixXYZ {
    /**
     * Shared instance built by create(), so it starts as the identity; its fields are public and
     * mutable, so any mutator called on it changes it for every user, and callers should dup() it
     * before changing it.
     */
    public static final MatrixXYZ IDENTITY = create();

    /**
     * Each field is row-then-column: the first row is xx, xy, xz and the first column is xx, yx,
     * zx.
     */
    public double xx, yx, zx, xy, yy, zy, xz, yz, zz;

    /**
     * Leaves all nine fields at Java's default 0.0, giving the zero matrix rather than the
     * identity that create() returns.
     */
    public MatrixXYZ() {}
    public final MatrixXYZ setTo(MatrixXYZ m) {
        xx = m.xx;
        xy = m.xy;
        xz = m.xz;
        yx = m.yx;
        yy = m.yy;
        yz = m.yz;
        zx = m.zx;
        zy = m.zy;
        zz = m.zz;
        return this;
    }
    public static MatrixXYZ create(MatrixXYZ m) {
        MatrixXYZ m2 = new MatrixXYZ();
        return m2.setTo(m);
    }

    public static MatrixXYZ create() {
        MatrixXYZ m2 = new MatrixXYZ();
        return m2.setToIdentity();
    }
    public final MatrixXYZ setToIdentity() {
        xx = 1.0;
        xy = 0.0;
        xz = 0.0;
        yx = 0.0;
        yy = 1.0;
        yz = 0.0;
        zx = 0.0;
        zy = 0.0;
        zz = 1.0;
        return this;
    }

    /**
     * Stores xn, yn and zn as columns x, y and z, so getX, getY and getZ return the same vectors
     * back.
     */
    public final MatrixXYZ setTo(VecXYZ xn, VecXYZ yn, VecXYZ zn) {
        xx = xn.x;
        yx = xn.y;
        zx = xn.z;
        xy = yn.x;
        yy = yn.y;
        zy = yn.z;
        xz = zn.x;
        yz = zn.y;
        zz = zn.z;
        return this;
    }
    public static MatrixXYZ create(VecXYZ xn, VecXYZ yn, VecXYZ zn) {
        MatrixXYZ m2 = new MatrixXYZ();
        return m2.setTo(xn, yn, zn);
    }

    public final VecXYZ getX(VecXYZ v) {
        v.x = xx;
        v.y = yx;
        v.z = zx;
        return v;
    }
    /**
     * Copies row x (xx, xy, xz), which is column x of the transpose; getX copies column x (xx, yx,
     * zx).
     */
    public final VecXYZ getTransX(VecXYZ v) {
        v.x = xx;
        v.y = xy;
        v.z = xz;
        return v;
    }
    public final VecXYZ getY(VecXYZ v) {
        v.x = xy;
        v.y = yy;
        v.z = zy;
        return v;
    }
    public final VecXYZ getTransY(VecXYZ v) {
        v.x = yx;
        v.y = yy;
        v.z = yz;
        return v;
    }
    public final VecXYZ getZ(VecXYZ v) {
        v.x = xz;
        v.y = yz;
        v.z = zz;
        return v;
    }
    public final VecXYZ getTransZ(VecXYZ v) {
        v.x = zx;
        v.y = zy;
        v.z = zz;
        return v;
    }
    /**
     * Swaps the three off-diagonal pairs through one temporary and leaves the diagonal unchanged.
     */
    public MatrixXYZ transpose() {
        double t;
        t = xy; xy = yx; yx = t;
        t = xz; xz = zx; zx = t;
        t = yz; yz = zy; zy = t;
        return this;
    }
    public final MatrixXYZ setToTranspose(MatrixXYZ m) {
        xx = m.xx;
        xy = m.yx;
        xz = m.zx;
        yx = m.xy;
        yy = m.yy;
        yz = m.zy;
        zx = m.xz;
        zy = m.yz;
        zz = m.zz;
        return this;
    }
    public static MatrixXYZ createTranspose(MatrixXYZ m) {
        MatrixXYZ m2 = new MatrixXYZ();
        return m2.setToTranspose(m);
    }
    /**
     * Rotation about z with xx = yy = cos and yx = sin, xy = -sin; for angle pi/2 column x becomes
     * (0, 1, 0), so MXV sends (1, 0, 0) to (0, 1, 0).
     */
    public final MatrixXYZ setToZRotate(double angle) {
        xx = Math.cos(angle);
        yx = Math.sin(angle);
        zx = 0.0;
        xy = -yx;
        yy = xx;
        zy = 0.0;
        xz = 0.0;
        yz = 0.0;
        zz = 1.0;
        return this;
    }
    public static MatrixXYZ createZRotate(double angle) {
        MatrixXYZ t = new MatrixXYZ();
        return t.setToZRotate(angle);
    }
    /**
     * Rotation about y, where the sine sits at xz = +sin and zx = -sin, the reverse of the z and x
     * rotations' layout, so that MXV of (0, 0, 1) at angle pi/2 gives (1, 0, 0).
     */
    public final MatrixXYZ setToYRotate(double angle) {
        xx = Math.cos(angle);
        yx = 0.0;
        zx = -Math.sin(angle);
        xy = 0.0;
        yy = 1.0;
        zy = 0.0;
        xz = -zx;
        yz = 0.0;
        zz = xx;
        return this;
    }
    public static MatrixXYZ createYRotate(double angle) {
        MatrixXYZ t = new MatrixXYZ();
        return t.setToYRotate(angle);
    }
    /**
     * Rotation about x with zy = sin and yz = -sin; at angle pi/2, MXV sends (0, 1, 0) to (0, 0,
     * 1).
     */
    public final MatrixXYZ setToXRotate(double angle) {
        xx = 1.0;
        yx = 0.0;
        zx = 0.0;
        xy = 0.0;
        yy = Math.cos(angle);
        zy = Math.sin(angle);
        xz = 0.0;
        yz = -zy;
        zz = yy;
        return this;
    }
    public static MatrixXYZ createXRotate(double angle) {
        MatrixXYZ t = new MatrixXYZ();
        return t.setToXRotate(angle);
    }
    /**
     * Replaces this with Ry(theta) * this, where Ry is setToYRotate(theta): only rows x and z
     * change, and the new row x is kept in temporaries because the new row z still needs the old
     * row x.
     */
    public final MatrixXYZ yrot(double theta) {
        double ct = Math.cos(theta);
        double st = Math.sin(theta);
        double Nxx = xx * ct + zx * st;
        double Nxy = xy * ct + zy * st;
        double Nxz = xz * ct + zz * st;
        zx = zx * ct - xx * st;
        zy = zy * ct - xy * st;
        zz = zz * ct - xz * st;
        xx = Nxx;
        xy = Nxy;
        xz = Nxz;
        return this;
    }
    /**
     * Replaces this with Rx(theta) * this; rows y and z change, with the new row y held in
     * temporaries until the new row z has read the old row y.
     */
    public final MatrixXYZ xrot(double theta) {
        double ct = Math.cos(theta);
        double st = Math.sin(theta);
        double Nyx = yx * ct - zx * st;
        double Nyy = yy * ct - zy * st;
        double Nyz = yz * ct - zz * st;
        zx = zx * ct + yx * st;
        zy = zy * ct + yy * st;
        zz = zz * ct + yz * st;
        yx = Nyx;
        yy = Nyy;
        yz = Nyz;
        return this;
    }
    /**
     * Replaces this with Rz(theta) * this; starting from the identity with theta = pi/2 (cos 0,
     * sin 1) it gives xx = 0, xy = -1, yx = 1, yy = 0, the same as setToZRotate(pi/2).
     */
    public final MatrixXYZ zrot(double theta) {
        double ct = Math.cos(theta);
        double st = Math.sin(theta);
        double Nxx = xx * ct - yx * st;
        double Nxy = xy * ct - yy * st;
        double Nxz = xz * ct - yz * st;
        yx = yx * ct + xx * st;
        yy = yy * ct + xy * st;
        yz = yz * ct + xz * st;
        xx = Nxx;
        xy = Nxy;
        xz = Nxz;
        return this;
    }
    /**
     * Sets this to m1 * m2, each entry being row i of m1 dotted with column j of m2; m1 and m2 are
     * read while fields of this are written, so this should be a different object from both.
     */
    public final MatrixXYZ setToMXM(MatrixXYZ m1, MatrixXYZ m2) {
        xx = m1.xx * m2.xx + m1.xy * m2.yx + m1.xz * m2.zx;
        xy = m1.xx * m2.xy + m1.xy * m2.yy + m1.xz * m2.zy;
        xz = m1.xx * m2.xz + m1.xy * m2.yz + m1.xz * m2.zz;
        yx = m1.yx * m2.xx + m1.yy * m2.yx + m1.yz * m2.zx;
        yy = m1.yx * m2.xy + m1.yy * m2.yy + m1.yz * m2.zy;
        yz = m1.yx * m2.xz + m1.yy * m2.yz + m1.yz * m2.zz;
        zx = m1.zx * m2.xx + m1.zy * m2.yx + m1.zz * m2.zx;
        zy = m1.zx * m2.xy + m1.zy * m2.yy + m1.zz * m2.zy;
        zz = m1.zx * m2.xz + m1.zy * m2.yz + m1.zz * m2.zz;
        return this;
    }
    /**
     * Sets this to transpose(m1) * m2: entry ij dots column i of m1 with column j of m2, so m1
     * never has to be transposed.
     */
    public final MatrixXYZ setToMTxM(MatrixXYZ m1, MatrixXYZ m2) {
        xx = m1.xx * m2.xx + m1.yx * m2.yx + m1.zx * m2.zx;
        xy = m1.xx * m2.xy + m1.yx * m2.yy + m1.zx * m2.zy;
        xz = m1.xx * m2.xz + m1.yx * m2.yz + m1.zx * m2.zz;
        yx = m1.xy * m2.xx + m1.yy * m2.yx + m1.zy * m2.zx;
        yy = m1.xy * m2.xy + m1.yy * m2.yy + m1.zy * m2.zy;
        yz = m1.xy * m2.xz + m1.yy * m2.yz + m1.zy * m2.zz;
        zx = m1.xz * m2.xx + m1.yz * m2.yx + m1.zz * m2.zx;
        zy = m1.xz * m2.xy + m1.yz * m2.yy + m1.zz * m2.zy;
        zz = m1.xz * m2.xz + m1.yz * m2.yz + m1.zz * m2.zz;
        return this;
    }
    /**
     * Sets this to m1 * transpose(m2): entry ij dots row i of m1 with row j of m2.
     */
    public final MatrixXYZ setToMxMT(MatrixXYZ m1, MatrixXYZ m2) {
        xx = m1.xx * m2.xx + m1.xy * m2.xy + m1.xz * m2.xz;
        xy = m1.xx * m2.yx + m1.xy * m2.yy + m1.xz * m2.yz;
        xz = m1.xx * m2.zx + m1.xy * m2.zy + m1.xz * m2.zz;
        yx = m1.yx * m2.xx + m1.yy * m2.xy + m1.yz * m2.xz;
        yy = m1.yx * m2.yx + m1.yy * m2.yy + m1.yz * m2.yz;
        yz = m1.yx * m2.zx + m1.yy * m2.zy + m1.yz * m2.zz;
        zx = m1.zx * m2.xx + m1.zy * m2.xy + m1.zz * m2.xz;
        zy = m1.zx * m2.yx + m1.zy * m2.yy + m1.zz * m2.yz;
        zz = m1.zx * m2.zx + m1.zy * m2.zy + m1.zz * m2.zz;
        return this;
    }
    public static MatrixXYZ createMXM(MatrixXYZ m1, MatrixXYZ m2) {
        MatrixXYZ m0 = new MatrixXYZ();
        return m0.setToMXM(m1, m2);
    }
    public static MatrixXYZ createMTXM(MatrixXYZ m1, MatrixXYZ m2) {
        MatrixXYZ m0 = new MatrixXYZ();
        return m0.setToMTxM(m1, m2);
    }
    public static MatrixXYZ createMXMT(MatrixXYZ m1, MatrixXYZ m2) {
        MatrixXYZ m0 = new MatrixXYZ();
        return m0.setToMxMT(m1, m2);
    }
    /**
     * Replaces this with lhs * this; rows x and y go to temporaries, but row z can be written in
     * place because each z entry reads only its own column of this, whose z entry it overwrites
     * only after reading it.
     */
    public MatrixXYZ LXM(MatrixXYZ lhs) {
        double lxx = lhs.xx * xx + lhs.xy * yx + lhs.xz * zx;
        double lxy = lhs.xx * xy + lhs.xy * yy + lhs.xz * zy;
        double lxz = lhs.xx * xz + lhs.xy * yz + lhs.xz * zz;
        double lyx = lhs.yx * xx + lhs.yy * yx + lhs.yz * zx;
        double lyy = lhs.yx * xy + lhs.yy * yy + lhs.yz * zy;
        double lyz = lhs.yx * xz + lhs.yy * yz + lhs.yz * zz;
        zx = lhs.zx * xx + lhs.zy * yx + lhs.zz * zx;
        zy = lhs.zx * xy + lhs.zy * yy + lhs.zz * zy;
        zz = lhs.zx * xz + lhs.zy * yz + lhs.zz * zz;
        xx = lxx;
        xy = lxy;
        xz = lxz;
        yx = lyx;
        yy = lyy;
        yz = lyz;
        return this;
    }
    /**
     * Replaces this with transpose(lhs) * this, using the same temporaries-then-row-z order as
     * LXM.
     */
    public MatrixXYZ LTXM(MatrixXYZ lhs) {
        double lxx = lhs.xx * xx + lhs.yx * yx + lhs.zx * zx;
        double lxy = lhs.xx * xy + lhs.yx * yy + lhs.zx * zy;
        double lxz = lhs.xx * xz + lhs.yx * yz + lhs.zx * zz;
        double lyx = lhs.xy * xx + lhs.yy * yx + lhs.zy * zx;
        double lyy = lhs.xy * xy + lhs.yy * yy + lhs.zy * zy;
        double lyz = lhs.xy * xz + lhs.yy * yz + lhs.zy * zz;
        zx = lhs.xz * xx + lhs.yz * yx + lhs.zz * zx;
        zy = lhs.xz * xy + lhs.yz * yy + lhs.zz * zy;
        zz = lhs.xz * xz + lhs.yz * yz + lhs.zz * zz;
        xx = lxx;
        xy = lxy;
        xz = lxz;
        yx = lyx;
        yy = lyy;
        yz = lyz;
        return this;
    }
    /**
     * Replaces this with this * rhs; columns x and y go to temporaries, and column z is written in
     * place because each entry reads only its own row of this.
     */
    public MatrixXYZ MXR(MatrixXYZ rhs) {
        double lxx = xx * rhs.xx + xy * rhs.yx + xz * rhs.zx;
        double lyx = yx * rhs.xx + yy * rhs.yx + yz * rhs.zx;
        double lzx = zx * rhs.xx + zy * rhs.yx + zz * rhs.zx;
        double lxy = xx * rhs.xy + xy * rhs.yy + xz * rhs.zy;
        double lyy = yx * rhs.xy + yy * rhs.yy + yz * rhs.zy;
        double lzy = zx * rhs.xy + zy * rhs.yy + zz * rhs.zy;
        xz = xx * rhs.xz + xy * rhs.yz + xz * rhs.zz;
        yz = yx * rhs.xz + yy * rhs.yz + yz * rhs.zz;
        zz = zx * rhs.xz + zy * rhs.yz + zz * rhs.zz;
        xx = lxx;
        yx = lyx;
        zx = lzx;
        xy = lxy;
        yy = lyy;
        zy = lzy;
        return this;
    }
    /**
     * Replaces this with this * transpose(rhs), dotting rows of this with rows of rhs, in the same
     * write order as MXR.
     */
    public MatrixXYZ MXRT(MatrixXYZ rhs) {
        double lxx = xx * rhs.xx + xy * rhs.xy + xz * rhs.xz;
        double lyx = yx * rhs.xx + yy * rhs.xy + yz * rhs.xz;
        double lzx = zx * rhs.xx + zy * rhs.xy + zz * rhs.xz;
        double lxy = xx * rhs.yx + xy * rhs.yy + xz * rhs.yz;
        double lyy = yx * rhs.yx + yy * rhs.yy + yz * rhs.yz;
        double lzy = zx * rhs.yx + zy * rhs.yy + zz * rhs.yz;
        xz = xx * rhs.zx + xy * rhs.zy + xz * rhs.zz;
        yz = yx * rhs.zx + yy * rhs.zy + yz * rhs.zz;
        zz = zx * rhs.zx + zy * rhs.zy + zz * rhs.zz;
        xx = lxx;
        yx = lyx;
        zx = lzx;
        xy = lxy;
        yy = lyy;
        zy = lzy;
        return this;
    }
    /**
     * Replaces this with this * Ry(theta): only columns x and z change, each a cos/sin blend of
     * the old x and z columns.
     */
    public MatrixXYZ MxYRotate(double theta) {
        double ct = Math.cos(theta);
        double st = Math.sin(theta);
        double Nxx = xx * ct - xz * st;
        double Nyx = yx * ct - yz * st;
        double Nzx = zx * ct - zz * st;
        xz = xz * ct + xx * st;
        yz = yz * ct + yx * st;
        zz = zz * ct + zx * st;
        xx = Nxx;
        yx = Nyx;
        zx = Nzx;
        return this;
    }
    /**
     * Replaces this with this * Rx(theta); columns y and z change and column x stays.
     */
    public MatrixXYZ MxXRotate(double theta) {
        double ct = Math.cos(theta);
        double st = Math.sin(theta);
        double Nxy = xy * ct + xz * st;
        double Nyy = yy * ct + yz * st;
        double Nzy = zy * ct + zz * st;
        xz = xz * ct - xy * st;
        yz = yz * ct - yy * st;
        zz = zz * ct - zy * st;
        xy = Nxy;
        yy = Nyy;
        zy = Nzy;
        return this;
    }
    /**
     * Replaces this with this * Rz(theta); from the identity with theta = pi/2 it yields column x
     * (0, 1, 0) and column y (-1, 0, 0), matching setToZRotate.
     */
    public MatrixXYZ MxZRotate(double theta) {
        double ct = Math.cos(theta);
        double st = Math.sin(theta);
        double Nxx = xx * ct + xy * st;
        double Nyx = yx * ct + yy * st;
        double Nzx = zx * ct + zy * st;
        xy = xy * ct - xx * st;
        yy = yy * ct - yx * st;
        zy = zy * ct - zx * st;
        xx = Nxx;
        yx = Nyx;
        zx = Nzx;
        return this;
    }
    /**
     * Multiplies every entry by f; f = 0 gives the zero matrix.
     */
    public final MatrixXYZ scale(double f) {
        xx *= f;
        xy *= f;
        xz *= f;
        yx *= f;
        yy *= f;
        yz *= f;
        zx *= f;
        zy *= f;
        zz *= f;
        return this;
    }
    /**
     * Scales row x by xf, row y by yf and row z by zf, which equals diag(xf, yf, zf) * this;
     * columns are not scaled separately.
     */
    public final MatrixXYZ scale(double xf, double yf, double zf) {
        xx *= xf;
        xy *= xf;
        xz *= xf;
        yx *= yf;
        yy *= yf;
        yz *= yf;
        zx *= zf;
        zy *= zf;
        zz *= zf;
        return this;
    }
    /**
     * Overwrites v with this * v; x and y go to locals and v.z is written first, so all three
     * results use the original components.
     */
    public final VecXYZ MXV(VecXYZ v) {
        double x = xx * v.x + xy * v.y + xz * v.z;
        double y = yx * v.x + yy * v.y + yz * v.z;
        v.z = zx * v.x + zy * v.y + zz * v.z;
        v.x = x;
        v.y = y;
        return v;
    }
    /**
     * Applies MXV to the vector returned by VecXYZ.create(v) and returns that vector.
     */
    public final VecXYZ createMXV(VecXYZ v) {
        return MXV(VecXYZ.create(v));
    }
    /**
     * Overwrites v with transpose(this) * v, dotting columns with v, in the same write order as
     * MXV.
     */
    public final VecXYZ MTxV(VecXYZ v) {
        double x = xx * v.x + yx * v.y + zx * v.z;
        double y = xy * v.x + yy * v.y + zy * v.z;
        v.z = xz * v.x + yz * v.y + zz * v.z;
        v.x = x;
        v.y = y;
        return v;
    }
    public final VecXYZ createMTxV(VecXYZ v) {
        return MTxV(VecXYZ.create(v));
    }
    /**
     * Cofactor expansion along row x; the identity gives 1 and diag(2, 4, 5) gives 40.
     */
    public final double determinant() {
        return xx * (yy * zz - yz * zy) - xy * (yx * zz - yz * zx) + xz * (yx * zy - yy * zx);
    }
    /**
     * Builds the inverse in a new matrix first, because setToInverse reads its argument while
     * writing this, and then copies it back.
     */
    public MatrixXYZ inverse() {
        return setTo(createInverse(this));
    }
    /**
     * Adjugate divided by the determinant; for diag(2, 4, 5), d = 40 and the diagonal becomes
     * 20/40 = 0.5, 10/40 = 0.25 and 8/40 = 0.2. A singular m gives d = 0, so the entries become
     * Infinity or NaN and no exception is thrown.
     */
    public MatrixXYZ setToInverse(MatrixXYZ m) {
        double d = m.determinant();
        xx = (m.yy * m.zz - m.zy * m.yz) / d;
        xy = -(m.xy * m.zz - m.zy * m.xz) / d;
        xz = (m.xy * m.yz - m.yy * m.xz) / d;
        yx = -(m.yx * m.zz - m.zx * m.yz) / d;
        yy = (m.xx * m.zz - m.zx * m.xz) / d;
        yz = -(m.xx * m.yz - m.yx * m.xz) / d;
        zx = (m.yx * m.zy - m.zx * m.yy) / d;
        zy = -(m.xx * m.zy - m.zx * m.xy) / d;
        zz = (m.xx * m.yy - m.yx * m.xy) / d;
        return this;
    }
    public static MatrixXYZ createInverse(MatrixXYZ m) {
        MatrixXYZ t = new MatrixXYZ();
        return t.setToInverse(m);
    }
    @Override
    public String toString() {
        // Lists the entries column by column, each column ended by ';', whereas formated prints
        // rows.
        return "[" +
                xx + "," + yx + "," + zx + ";" +
                xy + "," + yy + "," + zy + ";" +
                xz + "," + yz + "," + zz + "]";
    }
    /**
     * Rebuilds the columns from the old columns x and y alone: both pass through norm, the new
     * column z is the normalized cross product of those two, and column y is then recomputed as
     * the cross of z and x; the old column z is discarded.
     */
    public void normalize() {
        VecXYZ xn, yn, zn;
        xn = VecXYZ.createXYZ(xx, yx, zx).norm();
        yn = VecXYZ.createXYZ(xy, yy, zy).norm();
        zn = VecXYZ.createCross(xn, yn).norm();
        yn.setToCross(zn, xn);
        this.setTo(xn, yn, zn);
    }
    /**
     * Reads element[0..8] as rows x, y, z in order, so the array must hold at least nine values.
     */
    public static MatrixXYZ createRowMajor(double[] element) {
        MatrixXYZ rot = new MatrixXYZ();
        rot.xx = element[0];
        rot.xy = element[1];
        rot.xz = element[2];
        rot.yx = element[3];
        rot.yy = element[4];
        rot.yz = element[5];
        rot.zx = element[6];
        rot.zy = element[7];
        rot.zz = element[8];
        return rot;
    }
    /**
     * Reads element[0..8] as columns x, y, z, which is the order get writes, so
     * createColumnMajor(m.get(a)) reproduces m.
     */
    public static MatrixXYZ createColumnMajor(double[] element) {
        MatrixXYZ rot = new MatrixXYZ();
        rot.xx = element[0];
        rot.yx = element[1];
        rot.zx = element[2];
        rot.xy = element[3];
        rot.yy = element[4];
        rot.zy = element[5];
        rot.xz = element[6];
        rot.yz = element[7];
        rot.zz = element[8];
        return rot;
    }
    public static MatrixXYZ createRowMajor(
            double xx, double xy, double xz,
            double yx, double yy, double yz,
            double zx, double zy, double zz) {
        MatrixXYZ rot = new MatrixXYZ();
        rot.xx = xx;
        rot.xy = xy;
        rot.xz = xz;
        rot.yx = yx;
        rot.yy = yy;
        rot.yz = yz;
        rot.zx = zx;
        rot.zy = zy;
        rot.zz = zz;
        return rot;
    }
    public static MatrixXYZ createColumnMajor(
            double xx, double yx, double zx,
            double xy, double yy, double zy,
            double xz, double yz, double zz) {
        MatrixXYZ rot = new MatrixXYZ();
        rot.xx = xx;
        rot.yx = yx;
        rot.zx = zx;
        rot.xy = xy;
        rot.yy = yy;
        rot.zy = zy;
        rot.xz = xz;
        rot.yz = yz;
        rot.zz = zz;
        return rot;
    }
    /** the matrix rows as multi-line text, each line prefixed by tab */
    public String formated(String tab) {
        StringBuffer sb = new StringBuffer();
        sb.append(tab).append(xx).append("  ").append(xy).append("  ").append(xz).append("\n");
        sb.append(tab).append(yx).append("  ").append(yy).append("  ").append(yz).append("\n");
        sb.append(tab).append(zx).append("  ").append(zy).append("  ").append(zz);
        return sb.toString();
    }
    /**
     * Writes column-major into vals[0..8] and returns the same array; vals needs length of at
     * least nine.
     */
    public final double[] get(double[] vals) {
        vals[0] = xx;
        vals[1] = yx;
        vals[2] = zx;
        vals[3] = xy;
        vals[4] = yy;
        vals[5] = zy;
        vals[6] = xz;
        vals[7] = yz;
        vals[8] = zz;
        return vals;
    }
    /**
     * Reads vals in the same column-major order that get writes.
     */
    public final MatrixXYZ set(double[] vals) {
        xx = vals[0];
        yx = vals[1];
        zx = vals[2];

        xy = vals[3];
        yy = vals[4];
        zy = vals[5];

        xz = vals[6];
        yz = vals[7];
        zz = vals[8];
        return this;
    }
    public MatrixXYZ dup() {
        return create(this);
    }
    /**
     * Fills the fields from vals in column-major order through set.
     */
    public MatrixXYZ(double[] vals) {
        set(vals);
    }

    /**
     * Hashes the raw bit pattern of each entry, folding the two halves of each long, so it stays
     * consistent with equals for NaN and signed zero.
     */
    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = 1;
        long temp;
        temp = Double.doubleToLongBits(xx);
        result = PRIME * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(xy);
        result = PRIME * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(xz);
        result = PRIME * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(yx);
        result = PRIME * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(yy);
        result = PRIME * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(yz);
        result = PRIME * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(zx);
        result = PRIME * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(zy);
        result = PRIME * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(zz);
        result = PRIME * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Requires the exact same class, so a subclass instance never equals a MatrixXYZ.
        if (getClass() != obj.getClass()) return false;
        final MatrixXYZ other = (MatrixXYZ) obj;
        // Compares bit patterns rather than using ==, so NaN equals NaN while 0.0 and -0.0 differ.
        if (Double.doubleToLongBits(xx) != Double.doubleToLongBits(other.xx)) return false;
        if (Double.doubleToLongBits(xy) != Double.doubleToLongBits(other.xy)) return false;
        if (Double.doubleToLongBits(xz) != Double.doubleToLongBits(other.xz)) return false;
        if (Double.doubleToLongBits(yx) != Double.doubleToLongBits(other.yx)) return false;
        if (Double.doubleToLongBits(yy) != Double.doubleToLongBits(other.yy)) return false;
        if (Double.doubleToLongBits(yz) != Double.doubleToLongBits(other.yz)) return false;
        if (Double.doubleToLongBits(zx) != Double.doubleToLongBits(other.zx)) return false;
        if (Double.doubleToLongBits(zy) != Double.doubleToLongBits(other.zy)) return false;
        if (Double.doubleToLongBits(zz) != Double.doubleToLongBits(other.zz)) return false;
        return true;
    }
}
