/*
 * Keeps a bounded table from string keys to GL texture ids in insertion order, and puts off
 * freeing evicted ids until a GL object is at hand. put appends an entry; once the count passes
 * maxSize, it moves the oldest entries' ids into a direct int buffer. deleteTextures later passes
 * that buffer to glDeleteTextures and empties it. release queues every live id as well and deletes
 * them all in one go, leaving the cache empty.
 */
package com.tencent.map.ama.street.engine.texture;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.Hashtable;
import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

/**
 * 贴图缓存类, 此类不是线程安全的
 */
public class TextureCache
{
   private int maxSize;
   private LinkedList keys;
   private Hashtable textures;
   /**
    * Direct, native-order buffer of ids waiting to be deleted; its position marks how many have
    * been queued since the last deleteTextures.
    */
   private IntBuffer ids;
   /**
    * Number of ids queued in ids; it is the count handed to glDeleteTextures.
    */
   private int deleteCount;
   private int size;// 贴图箱子容量内的总个数

   /**
    * 创建类
    * @param maxSize : 箱子容量
    */
   public TextureCache(int maxSize)
   {
      this.maxSize = maxSize;
      size = 0;
      
      keys = new LinkedList();
      textures = new Hashtable();
      ByteBuffer bb = ByteBuffer.allocateDirect(4 * maxSize);
      bb.order(ByteOrder.nativeOrder());
      ids = bb.asIntBuffer();
      deleteCount = 0;
   }
   
   /**
    * Grows ids when fewer than required slots remain after the position, keeping the ids already
    * written. The new capacity is the old one plus the larger of required and the old capacity, so
    * a 64-slot buffer asked for 80 grows to 144.
    */
   private void ensureCapacity(int required)
   {
      int remain = ids.capacity() - ids.position();
      if (remain < required)
      {
         // buffer长度不足,新建一个
         int offset = Math.max(required, ids.capacity());
         int newSize = 4 * (ids.capacity() + offset);// * 4: 即每个int型总共有4个byte
         ByteBuffer nbb = ByteBuffer.allocateDirect(newSize);
         nbb.order(ByteOrder.nativeOrder());// 采用本机字节序
         IntBuffer newIds = nbb.asIntBuffer();// 创建新的buffer
         // flip sets the limit to the written count and the position to 0, so put copies only the
         // queued ids and leaves newIds positioned right after them, ready for more.
         ids.flip();// 只复制已写入的部分
         newIds.put(ids);// 把原内容倒入新buffer区
         ids = newIds;
      }
   }
   
   /**
    * 向贴图箱子中添加贴图
    * @param key : 贴图关键字
    * @param texture : 贴图对象
    */
   public void put(String key, int texture)
   {
      keys.add(key);
      textures.put(key, texture);

      size += 1;
      // Eviction trims to seven eighths of maxSize in one step. With maxSize 64, the 65th put
      // drops the 9 oldest entries (65 - 56), and the next eviction comes 9 puts later.
      if (size > maxSize)
      {
         int remain = maxSize * 7 / 8;// 保留的贴图个数
         int count = size - remain;// 应该减少的贴图个数
         deleteCount += count;// 累计待删除的贴图个数
         size = remain;
         
         ensureCapacity(deleteCount);
         for (int i = 0; i < count; ++i)
         {
            // 删除所有多余的贴图,buffer只保存无效textureID,并没有真正进行删除操作
            String deleteKey = (String) keys.remove(0);
            Integer v = (Integer) textures.remove(deleteKey);
            ids.put(v.intValue());
         }
      }
   }
   
   /**
    * 通过关键字在贴图箱子中取出相应的贴图
    * @param key : 贴图关键字
    * @return : 贴图对象
    */
   public int get(String key)
   {
      // Returns 0 for a key never added or already evicted; glGenTextures never returns 0 as a
      // name, so callers can treat 0 as missing.
      Integer value = (Integer) textures.get(key);
      return value == null ? 0 : value.intValue();
   }
   
   // 执行gl的删除操作,按照ids的请求删除相应贴图
   public void deleteTextures(GL10 gl)
   {
      // rewind moves to the start so GL reads the queued ids from index 0; clear afterwards lets
      // later evictions write from the beginning again.
      if (deleteCount > 0)
      {
         ids.rewind();
         gl.glDeleteTextures(deleteCount, ids);
         ids.clear();
         deleteCount = 0;
      }
   }

   public void release(GL10 gl)
   {
      // The first call flushes earlier evictions so the buffer starts empty. The live ids are then
      // queued in insertion order and freed by the second call.
      deleteTextures(gl);
      
      ensureCapacity(size);
      for (int i = 0; i < size; ++i)
      {
         String key = (String) keys.get(i);
         int id = ((Integer) textures.get(key)).intValue();
         ids.put(id);
      }
      deleteCount = size;
      keys.clear();
      textures.clear();
      size = 0;
      
      deleteTextures(gl);
   }
}
