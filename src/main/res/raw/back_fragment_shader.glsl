precision mediump float;
uniform float u_Alpha;

void main() {
    gl_FragColor = vec4(u_Alpha, u_Alpha, u_Alpha, u_Alpha);
}
