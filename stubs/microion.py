# Stand-in for the MicroIon gauge module: serves its ASCII protocol on a pseudo-terminal.
# Usage: python3 stubs/microion.py [address switch 0-15] [pressure text]
import os, sys, tty
arg = sys.argv + [2, "1.00E-06"][len(sys.argv) - 1:]
a, p = "0%X" % int(arg[1]), arg[2]
m, s = os.openpty()
tty.setraw(s)
print(os.ttyname(s), flush=True)
on, buf = 0, b""
while True:
    *lines, buf = (buf + os.read(m, 64)).replace(b"\r", b"\n").split(b"\n")
    for l in lines:
        l = l.decode()
        c = l[3:]
        if l[1:3] != a:
            continue
        if c in ("IG0", "IG1"):
            on = int(c[2])
        r = ["0 IG OFF", "1 IG ON"][on] if c == "IGS" else p if c == "RD" else "PROGM OK"
        os.write(m, ("*%s %s\r" % (a, r)).encode())
