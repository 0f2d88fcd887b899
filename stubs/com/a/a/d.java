package com.a.a;

/** Empty stand-in for the stats helper that AdController declares and never uses. */
public class d {
}
