# Development tool (not run by the build): draws the stand-in camera's plain face pictures (pictures/): python3 make_pictures.py pictures
import zlib, struct, sys
W, H = 240, 320
BG = (221, 221, 221)
def png(path, px):
    raw = b''.join(b'\x00' + bytes(c for p in px[y*W:(y+1)*W] for c in p) for y in range(H))
    def chunk(t, d): return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    open(path, 'wb').write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', W, H, 8, 2, 0, 0, 0)) + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))
def face(skin, hair, eyes, mouth, rx, ry, frame=None):
    px = []
    cx, cy = W / 2, H / 2 + 10
    for y in range(H):
        for x in range(W):
            c = BG
            if frame and (x < 24 or x >= W - 24 or y < 24 or y >= H - 24): c = frame
            elif ((x - cx) / rx) ** 2 + ((y - cy) / ry) ** 2 <= 1:
                c = skin
                if y < cy - ry * 0.55: c = hair
                for ex in (cx - rx * 0.4, cx + rx * 0.4):
                    if ((x - ex) / 10) ** 2 + ((y - (cy - ry * 0.15)) / 6) ** 2 <= 1: c = eyes
                if abs(x - cx) < rx * 0.35 and abs(y - (cy + ry * 0.45)) < 5: c = mouth
            px.append(c)
    return px
out = sys.argv[1]
png(out + '/student.png', face((224, 172, 105), (40, 30, 20), (50, 35, 25), (170, 60, 60), 70, 95))
png(out + '/other.png', face((120, 75, 40), (235, 205, 90), (20, 60, 120), (110, 30, 40), 82, 88))
png(out + '/screen.png', face((224, 172, 105), (40, 30, 20), (50, 35, 25), (170, 60, 60), 70, 95, frame=(10, 10, 10)))
# glasses: the student with a dark band across the eyes
g = face((224, 172, 105), (40, 30, 20), (50, 35, 25), (170, 60, 60), 70, 95)
cx, cy, rx, ry = W / 2, H / 2 + 10, 70, 95
for y in range(H):
    for x in range(W):
        if abs(y - (cy - ry * 0.15)) < 9 and abs(x - cx) < rx * 0.7: g[y * W + x] = (15, 15, 15)
png(out + '/glasses.png', g)
