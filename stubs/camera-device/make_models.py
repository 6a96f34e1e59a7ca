# Development tool (not run by the build): writes the stand-in models into the app's assets from the pictures: python3 make_models.py pictures ../../src/main/assets
import zlib, struct, sys
def read(path):
    d = open(path, 'rb').read(); pos = 8; idat = b''
    while pos < len(d):
        n, t = struct.unpack('>I4s', d[pos:pos+8]); body = d[pos+8:pos+8+n]; pos += 12 + n
        if t == b'IHDR': w, h = struct.unpack('>II', body[:8])
        if t == b'IDAT': idat += body
    raw = zlib.decompress(idat); px = []
    for y in range(h):
        row = raw[y*(w*3+1)+1:(y+1)*(w*3+1)]
        px.append([tuple(row[i*3:i*3+3]) for i in range(w)])
    return px
def cw(px):  # a quarter turn clockwise, as the front sensor delivers it
    h, w = len(px), len(px[0])
    return [[px[h-1-xx][yy] for xx in range(h)] for yy in range(w)]
def grid(px, g=4):
    h, w = len(px), len(px[0]); s = [0.0]*(g*g*3); c = [0]*(g*g)
    for y in range(h):
        for x in range(w):
            k = (y*g//h)*g + x*g//w; c[k] += 1
            for i in range(3): s[k*3+i] += px[y][x][i]
    return ' '.join('%.1f' % (s[i]/c[i//3]) for i in range(len(s)))
pics, out = sys.argv[1], sys.argv[2]
head = '# Stand-in classifier model (plain text, for the TensorFlow Lite task-library stand-in in stubs/tflite-task-vision):\n# one category a line (its index = its place): label, then the 4 x 4 grid of mean red, green, blue of its reference picture.\n'
open(out + '/model.tflite', 'w').write(head + '# Face anomaly: a face shown on a screen (index 0) or a live face, as the front camera frames them.\n'
    + 'spoof ' + grid(cw(read(pics + '/screen.png'))) + '\nlive ' + grid(cw(read(pics + '/student.png'))) + '\n')
open(out + '/specs.tflite', 'w').write(head + '# Glasses: a face with glasses (index 0) or without.\n'
    + 'glasses ' + grid(read(pics + '/glasses.png')) + '\nno_glasses ' + grid(read(pics + '/student.png')) + '\n')
open(out + '/mobile_face_net.tflite', 'w').write('# Stand-in face model (plain text, for the TensorFlow Lite Interpreter stand-in in stubs/tflite):\n# the face embedding is the input face pooled into a grid of cells, the mean of each colour channel per cell.\n')
