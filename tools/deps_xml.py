#!/usr/bin/env python3
"""Turns resolved.txt (resolve.py's output) into the flat <dependency> list of pom.xml."""
import sys
AAR_FORCE = {"ui-test-android", "ui-test-junit4-android"}
for line in open(sys.argv[1]):
    g, a, v, pk, scope = line.split()
    if pk == "none":
        continue
    t = "aar" if pk == "aar" or a in AAR_FORCE else "jar"
    typ = "<type>aar</type>" if t == "aar" else ""
    sc = "<scope>test</scope>" if scope == "test" else ""
    print(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}{sc}"
          "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
