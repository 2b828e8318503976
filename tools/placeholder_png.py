#!/usr/bin/env python3
"""Writes the plain placeholder art: one solid shape a file, in drawable/ (circle for icons, square otherwise).
Usage: placeholder_png.py <res/drawable dir> name=RRGGBB[:circle] ..."""
import struct, sys, zlib

def png(path, rgb, circle, size=24):
    r, g, b = (int(rgb[i:i + 2], 16) for i in (0, 2, 4))
    rows = b''
    c = (size - 1) / 2
    for y in range(size):
        row = b'\0'
        for x in range(size):
            inside = not circle or (x - c) ** 2 + (y - c) ** 2 <= (size / 2) ** 2
            row += bytes((r, g, b, 255 if inside else 0))
        rows += row
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0)) \
        + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b'')
    open(path, 'wb').write(data)

for arg in sys.argv[2:]:
    name, spec = arg.split('=')
    rgb, _, shape = spec.partition(':')
    png(f'{sys.argv[1]}/{name}.png', rgb, shape == 'circle')
