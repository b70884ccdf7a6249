uniform mat4 uMVMatrix;
uniform mat4 uPMatrix;
uniform float u_PointSize;
attribute vec3 aVertex;
attribute vec3 aNormal;

void main() {
    gl_Position = uPMatrix * uMVMatrix * vec4(aVertex + aNormal * 0.0, 1.0);
    gl_PointSize = u_PointSize;
}
